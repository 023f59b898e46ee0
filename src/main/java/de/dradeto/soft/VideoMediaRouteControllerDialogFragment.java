/*
 * Makes the media route controller fragment show a VideoMediaRouteControllerDialog, built with its
 * one-argument constructor and with volume control turned off, and keeps a reference to the latest
 * dialog it created.
 */
package de.dradeto.soft;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.MediaRouteControllerDialogFragment;

public class VideoMediaRouteControllerDialogFragment  extends MediaRouteControllerDialogFragment{
	private VideoMediaRouteControllerDialog controllerDialog;
	
	@Override
	public VideoMediaRouteControllerDialog onCreateControllerDialog(
			Context context, Bundle savedInstanceState) {
		controllerDialog = new VideoMediaRouteControllerDialog(context);
		controllerDialog.setVolumeControlEnabled(false);
		
		return controllerDialog;
	}
}
