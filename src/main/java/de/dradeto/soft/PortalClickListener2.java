package de.dradeto.soft;

import android.view.View;

class PortalClickListener2 implements View.OnClickListener {
    final Portal portal;

    PortalClickListener2(Portal portal) {
        this.portal = portal;
    }

    @Override
    public void onClick(View v) {
        portal.handleButtonClick();
    }
}
