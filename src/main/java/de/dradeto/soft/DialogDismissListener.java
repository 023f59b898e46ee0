/*
 * A dialog cancel handler that keeps a reference to a Portal but takes no action when the dialog
 * is cancelled.
 */
package de.dradeto.soft;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnCancelListener {
    final Portal portal;

    DialogDismissListener(Portal portal) {
        this.portal = portal;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
