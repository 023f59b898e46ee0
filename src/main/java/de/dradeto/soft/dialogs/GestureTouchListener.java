/*
 * Sends every touch on the view it is attached to into a GestureDetector and returns the
 * detector's result as the consumed flag.
 */
package de.dradeto.soft.dialogs;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener
{
    final YoutubeCommentsDialog owner;
    final GestureDetector detector;

    GestureTouchListener(YoutubeCommentsDialog owner, GestureDetector detector)
    {
        this.owner = owner;
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Returning the detector's result lets a touch it handled stop further touch processing.
        return this.detector.onTouchEvent(event);
    }
}
