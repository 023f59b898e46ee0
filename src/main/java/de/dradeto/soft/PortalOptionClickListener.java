package de.dradeto.soft;

import android.content.DialogInterface;

class PortalOptionClickListener implements DialogInterface.OnClickListener
{
	final Portal portal;
	PortalOptionClickListener(Portal portal){
		this.portal = portal;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
