package de.dradeto.soft;

import android.content.Context;

import de.dradeto.soft.dialogs.FavoriteAccessDialog;

class PortalDialog extends FavoriteAccessDialog {
    final Portal pendingFlag;

    PortalDialog(final Portal portal, final Context context) {
        super(context);
        this.pendingFlag = portal;
    }

    @Override
    public void onEmailSubmitted(final String s) {
    }
}
