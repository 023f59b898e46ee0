/*
 * Forwards every touch event on a view to a GestureDetector and returns the detector's result, so
 * the event counts as consumed only when the detector handles it. The Portal reference is stored
 * but not read here.
 */
package de.dradeto.soft;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener
{
    final GestureDetector gestureDetector;
    final Portal portal;

    GestureTouchListener(Portal portal, GestureDetector gestureDetector) {
        this.portal = portal;
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return gestureDetector.onTouchEvent(motionEvent);
    }
}
