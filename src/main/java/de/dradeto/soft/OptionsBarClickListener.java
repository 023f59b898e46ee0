/*
 * A click on the settings button shows the options bar, anchored on that button, through
 * Portal.openPopupWindow.
 */
package de.dradeto.soft;

import android.view.View;

class OptionsBarClickListener implements View.OnClickListener {
	final Portal portal;

	OptionsBarClickListener(Portal portal) {
		this.portal = portal;
	}

	@Override
	public void onClick(View v) {
		portal.openPopupWindow();
	}
}
