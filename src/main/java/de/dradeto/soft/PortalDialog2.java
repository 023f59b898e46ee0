package de.dradeto.soft;

import android.content.Context;

import de.dradeto.soft.dialogs.DetailsDialog;

class PortalDialog2 extends DetailsDialog
{
    final Portal portal;

    PortalDialog2(Portal portal, Context context, VideoEntry manager) {
        super(context, manager);
        this.portal = portal;
    }

    @Override
    public void onConfirm()
    {
    }
}
