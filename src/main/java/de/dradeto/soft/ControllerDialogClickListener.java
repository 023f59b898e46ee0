/*
 * Forwards a click on any view it is set on to VideoMediaRouteControllerDialog.connectCastSession,
 * passing the dialog given at construction.
 */
package de.dradeto.soft;

import android.view.View;

class ControllerDialogClickListener implements View.OnClickListener {
     final VideoMediaRouteControllerDialog dialog;

	ControllerDialogClickListener( VideoMediaRouteControllerDialog dialog){
		this.dialog=dialog;
	}
	
	@Override
	public void onClick(View v) {
		VideoMediaRouteControllerDialog.connectCastSession(dialog);
		
	}//onClick
	
}//class ControllerDialogClickListener
