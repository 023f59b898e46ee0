/*
 * Dialog button handler that does nothing on click, leaving the dialog's own default behaviour as
 * the only effect.
 */
package de.dradeto.soft;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
	
	final Portal portal;

	NoOpDialogListener(final Portal portal) {
		this.portal = portal;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// nothing
	}
}
