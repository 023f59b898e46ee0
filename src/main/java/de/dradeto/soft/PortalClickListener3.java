package de.dradeto.soft;

import android.view.View;

class PortalClickListener3
        implements View.OnClickListener {
    final Portal portal;

    PortalClickListener3(Portal portal) {
        this.portal = portal;
    }

    @Override
    public void onClick(View v) {
        portal.connectAndRefresh();
    }
}
