package de.dradeto.soft;

import android.content.DialogInterface;

class PortalCancelListener2 implements DialogInterface.OnCancelListener {
    final Portal portal;

    PortalCancelListener2(Portal portal) {
        this.portal = portal;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Portal.setMenuPending(portal, true);
    }
}
