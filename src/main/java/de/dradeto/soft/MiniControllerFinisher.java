package de.dradeto.soft;

import android.content.Context;

class MiniControllerFinisher extends com.google.sample.castcompanionlibrary.cast.player.PlayerExitHelper
{
	final VideoCastControllerActivity activity;
	MiniControllerFinisher( VideoCastControllerActivity inactivity, Context c )
	{
	    super(c);
	    activity = inactivity;
	}
	
	@Override
	public void exit() 
	{
    	activity.finish();
    }
}
