/*
 * Dialog button handler that only dismisses the dialog; the owner field is not read here.
 */
package de.dradeto.soft;

import android.content.DialogInterface;

class AdDialogClickListener implements DialogInterface.OnClickListener {
	final AlertDialogRunnable owner;

	AdDialogClickListener(AlertDialogRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
