/*
 * Cancels the owning fragment's dialog when a dialog button is clicked, reading the dialog from
 * the fragment at click time.
 */
package de.dradeto.soft;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final TracksDialogFragment dialogOwner;

    CancelDialogListener(TracksDialogFragment dialogOwner) {
        this.dialogOwner = dialogOwner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialogOwner.getDialog().cancel();
    }
}
