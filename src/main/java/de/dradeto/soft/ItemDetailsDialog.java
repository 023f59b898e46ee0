/*
 * Details dialog for one video entry, opened from the Portal's item actions. Confirming runs no
 * code in this subclass.
 */
package de.dradeto.soft;

import android.content.Context;

import de.dradeto.soft.dialogs.DetailsDialog;

class ItemDetailsDialog extends DetailsDialog
{
    final Portal portal;

    ItemDetailsDialog(Portal portal, Context context, VideoEntry entry) {
        super(context, entry);
        this.portal = portal;
    }

    @Override
    public void onConfirm()
    {
    }
}
