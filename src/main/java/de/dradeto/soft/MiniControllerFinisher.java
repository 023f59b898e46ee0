/*
 * Overrides the cast library's player exit hook so that exiting finishes the
 * VideoCastControllerActivity supplied at construction.
 */
package de.dradeto.soft;

import android.content.Context;

import com.google.sample.castcompanionlibrary.cast.player.PlayerExitHelper;

class MiniControllerFinisher extends PlayerExitHelper
{
	final VideoCastControllerActivity activity;
	MiniControllerFinisher( VideoCastControllerActivity inactivity, Context context )
	{
	    super(context);
	    activity = inactivity;
	}
	
	@Override
	public void exit() 
	{
    	activity.finish();
    }
}
