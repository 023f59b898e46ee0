/*
 * Turns horizontal flings into page changes of the comments dialog: right-to-left goes to the next
 * page and left-to-right to the previous one. The off-path, distance and velocity limits are read
 * from the owner on every fling.
 */
package de.dradeto.soft.dialogs;

import android.view.GestureDetector;
import android.view.MotionEvent;

class FlingGestureListener extends GestureDetector.SimpleOnGestureListener
{
    final YoutubeCommentsDialog owner;

    FlingGestureListener(YoutubeCommentsDialog owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy)
    {
        // A fling that lacks either event is ignored.
        if (e1 != null && e2 != null)
        {
            // Too much vertical travel rejects the gesture; for example, with a limit of 250, a
            // fling that drifts 300 vertically does nothing.
            if (Math.abs(e1.getY() - e2.getY()) > YoutubeCommentsDialog.getSwipeMaxOffPath(this.owner))
                return false;

            // The finger moved left far enough, and if the horizontal speed is also high enough,
            // the next page is shown.
            if (e1.getX() - e2.getX() > YoutubeCommentsDialog.getSwipeMinDistance(this.owner))
            {
                if (Math.abs(vx) > YoutubeCommentsDialog.getSwipeThresholdVelocity(this.owner))
                {
                    YoutubeCommentsDialog.nextPage(this.owner);
                    return false;
                }
            }
            // Mirror case: a move far enough to the right at enough speed shows the previous page.
            if (e2.getX() - e1.getX() > YoutubeCommentsDialog.getSwipeMinDistance(this.owner))
            {
                if (Math.abs(vx) > YoutubeCommentsDialog.getSwipeThresholdVelocity(this.owner))
                {
                    YoutubeCommentsDialog.previousPage(this.owner);
                }
            }
        }

        // Always returns false, so the fling is never reported as consumed.
        return false;
    }
}
