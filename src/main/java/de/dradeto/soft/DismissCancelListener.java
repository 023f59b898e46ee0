/*
 * Dismisses whichever dialog was cancelled. The stored DefaultPlayerChooser is kept but not read.
 */
package de.dradeto.soft;

import android.content.DialogInterface;

class DismissCancelListener implements DialogInterface.OnCancelListener {
	final DefaultPlayerChooser owner;

	DismissCancelListener(DefaultPlayerChooser owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
