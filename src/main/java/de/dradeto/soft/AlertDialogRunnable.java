/*
 * Shows an update prompt as an alert dialog on the given Portal when run, filling any empty title,
 * message or button label with a default. The positive button gets a LinkOpenClickListener and the
 * negative one an AdDialogClickListener, both given this runnable. getDownloadUrl exposes the
 * stored download URL to other classes in the package.
 */
package de.dradeto.soft;

import android.app.AlertDialog;

class AlertDialogRunnable implements Runnable
{
	private String defaultMessage;
	private String title;
	private String downloadUrl;
	private String message;
	private String positiveLabel;
	private String negativeLabel;
	final Portal portal;
	
	public AlertDialogRunnable(Portal inportal, String title, 
			String downloadUrl, String message, String defaultMessage, String positiveLabel, String negativeLabel)
	{
		this.portal          = inportal;
		this.title           = title;
		this.downloadUrl     = downloadUrl;
		this.message         = message;
		this.defaultMessage  = defaultMessage;
		this.positiveLabel   = positiveLabel;
		this.negativeLabel   = negativeLabel;
	}
	

    @Override
	public void run() 
	{
    	// All four fields must be non-null, as equals is called on each; an empty one falls back
    	// to a resource string, or for the message to defaultMessage.
    	String dialogTitle    = title.equals( "" )         ? portal.getResources().getString( R.string.update_info ) : title;
    	String dialogMessage  = message.equals( "" )       ? defaultMessage : message;
    	String positiveText   = positiveLabel.equals( "" ) ? portal.getResources().getString( R.string.yes ) : positiveLabel;
    	String negativeText   = negativeLabel.equals( "" ) ? portal.getResources().getString( R.string.no  ) : negativeLabel;
    	
    	new AlertDialog.Builder( portal )
		.setIcon( R.drawable.launcher )
		.setTitle( dialogTitle )
		.setMessage( dialogMessage )
		.setPositiveButton( positiveText, new LinkOpenClickListener( this ))
		.setNegativeButton( negativeText, new AdDialogClickListener( this )).show();
	}
    
    static String getDownloadUrl( AlertDialogRunnable runnable )
    {
    	return (runnable.downloadUrl);
    }
}
