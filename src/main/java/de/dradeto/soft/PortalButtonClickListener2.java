package de.dradeto.soft;

import android.view.View;

class PortalButtonClickListener2 implements View.OnClickListener {
	final Portal portal;

	PortalButtonClickListener2(Portal portal) {
		this.portal = portal;
	}

	@Override
	public void onClick(View v) {
		portal.openPopupWindow();
	}
}
