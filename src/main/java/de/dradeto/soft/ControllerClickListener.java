/*
 * Click handler that asks the route controller dialog to connect a cast session through its static
 * connectCastSession helper.
 */
package de.dradeto.soft;

import android.view.View;

class ControllerClickListener implements View.OnClickListener {

	final VideoMediaRouteControllerDialog dialog;

	ControllerClickListener(final VideoMediaRouteControllerDialog videoMediaRouteControllerDialog) {
		this.dialog = videoMediaRouteControllerDialog;
	}

	@Override
	public void onClick(final View v) {
		VideoMediaRouteControllerDialog.connectCastSession(this.dialog);
	}
}
