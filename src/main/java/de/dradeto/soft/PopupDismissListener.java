/*
 * When its popup closes, clears the Portal's stored popup window so the dismissed window is no
 * longer referenced.
 */
package de.dradeto.soft;

import android.widget.PopupWindow;

class PopupDismissListener
		implements PopupWindow.OnDismissListener {
	final Portal portal;

	PopupDismissListener(Portal portal) {
		this.portal = portal;
	}

	@Override
	public void onDismiss() {
		Portal.setPopupWindow(portal, null);
	}
}
