/*
 * A PlayerExitHelper whose exit hands control back to VideoCastControllerActivity through its
 * callSuperOnBackPressed method.
 */
package de.dradeto.soft;

import android.content.Context;

import com.google.sample.castcompanionlibrary.cast.player.PlayerExitHelper;

class BackPressExitHelper extends PlayerExitHelper
{
	final VideoCastControllerActivity activity;
	BackPressExitHelper( VideoCastControllerActivity inactivity, Context context )
	{
	    super(context);
	    activity = inactivity;
	}
	
	@Override
	public void exit() 
	{
    	activity.callSuperOnBackPressed();
    }
}
