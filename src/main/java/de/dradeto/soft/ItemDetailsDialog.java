package de.dradeto.soft;

import android.content.Context;

import de.dradeto.soft.dialogs.DetailsDialog;

class ItemDetailsDialog extends DetailsDialog
{
    final Portal portal;

    ItemDetailsDialog(Portal portal, Context context, VideoEntry manager) {
        super(context, manager);
        this.portal = portal;
    }

    @Override
    public void onConfirm()
    {
    }
}
