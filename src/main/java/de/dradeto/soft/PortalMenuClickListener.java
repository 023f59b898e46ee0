/*
 * Handles a tap in a list dialog by opening the PortalItem at the tapped index through
 * AppUtils.openOption and then dismissing the dialog; options must follow the order of the
 * dialog's items.
 */
package de.dradeto.soft;

import android.content.DialogInterface;

class PortalMenuClickListener implements DialogInterface.OnClickListener {
	final Portal portal;
	final PortalItem[] options;

	PortalMenuClickListener(Portal portal, PortalItem[] options) {
		this.portal = portal;
		this.options = options;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppUtils.openOption(portal, options[which].title, options[which].key, options[which].description);
		dialog.dismiss();
	}
}
