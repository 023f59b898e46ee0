/*
 * Dialog click listener holding a Portal; its onClick does nothing, whichever button is pressed.
 */
package de.dradeto.soft;

import android.content.DialogInterface;

class PortalDialogClickListener implements DialogInterface.OnClickListener
{
	final Portal portal;
	PortalDialogClickListener(Portal portal){
		this.portal = portal;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
