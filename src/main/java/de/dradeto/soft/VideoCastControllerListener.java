package de.dradeto.soft;

import android.content.Context;

class VideoCastControllerListener extends com.google.sample.castcompanionlibrary.cast.player.PlayerExitHelper
{
	final VideoCastControllerActivity activity;
	VideoCastControllerListener( VideoCastControllerActivity inactivity, Context c )
	{
	    super(c);
	    activity = inactivity;
	}
	
	@Override
	public void exit() 
	{
    	activity.callSuperOnBackPressed();
    }
}
