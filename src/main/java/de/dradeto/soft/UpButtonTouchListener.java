/*
 * Touch listener that makes the up button unclickable, posts an UpButtonRunnable 4.5 seconds
 * later, and moves the portal's list up.
 */
package de.dradeto.soft;

import android.view.MotionEvent;
import android.view.View;

class UpButtonTouchListener implements View.OnTouchListener{

    final Portal portal;

    UpButtonTouchListener(Portal portal) {
        this.portal =portal;

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Portal.getUpButton(portal).setClickable(false);
        Portal.getContentView(portal).postDelayed(new UpButtonRunnable(this),4500);
        portal.MoveListUp(null);
        // Returning true consumes the event, and onTouch runs for every touch event, not only the
        // first.
        return true;
    }

}
