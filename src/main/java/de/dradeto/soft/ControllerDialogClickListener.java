package de.dradeto.soft;

import android.view.View;

class ControllerDialogClickListener implements View.OnClickListener {
     final VideoMediaRouteControllerDialog dialog;

	ControllerDialogClickListener( VideoMediaRouteControllerDialog dialog){
		this.dialog=dialog;
	}
	
	@Override
	public void onClick(View v) {
		VideoMediaRouteControllerDialog.reconnectCast(dialog);
		
	}//onClick
	
}//class ControllerDialogClickListener
