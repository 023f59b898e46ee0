/*
 * Dialog click listener holding a Portal; its onClick takes no action for any button.
 */
package de.dradeto.soft;

import android.content.DialogInterface;

class PortalClickListener implements DialogInterface.OnClickListener
{
	final Portal portal;
	PortalClickListener(Portal portal){
		this.portal = portal;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
