/*
 * The access dialog that opens while no favourite email is stored. Submitting an email runs no
 * code in this subclass.
 */
package de.dradeto.soft;

import android.content.Context;

import de.dradeto.soft.dialogs.FavoriteAccessDialog;

class FavoriteAccountDialog extends FavoriteAccessDialog {
    final Portal portal;

    FavoriteAccountDialog(final Portal portal, final Context context) {
        super(context);
        this.portal = portal;
    }

    @Override
    public void onEmailSubmitted(final String s) {
    }
}
