package de.dradeto.soft;

import android.view.MotionEvent;
import android.view.View;

class PortalTouchListener2 implements View.OnTouchListener{

    final Portal portal;

    PortalTouchListener2(Portal portal) {
        this.portal =portal;

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Portal.getListView(portal).setClickable(false);
        Portal.getContentView(portal).postDelayed(new UpButtonRunnable(this),4500);
        portal.MoveListUp(null);
        return true;
    }//onTouch

}//PortalTouchListener2
