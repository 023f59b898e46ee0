/*
 * Cancels the held TracksDialogFragment's dialog whenever the cancel callback fires, ignoring the
 * DialogInterface argument.
 */
package de.dradeto.soft;

import android.content.DialogInterface;

class DialogCancelListener implements android.content.DialogInterface.OnCancelListener
{
	final TracksDialogFragment dialog;

	DialogCancelListener(TracksDialogFragment inDialog)
	{
	    dialog = inDialog;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) 
	{
    	this.dialog.getDialog().cancel();	
	}
}
