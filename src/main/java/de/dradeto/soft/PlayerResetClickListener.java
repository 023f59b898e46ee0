/*
 * Clears the stored video player, then redraws the chooser label underlined.
 */
package de.dradeto.soft;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

class PlayerResetClickListener implements View.OnClickListener
{
	final Portal portal;
	final Context context;
	final TextView textView;
	
	PlayerResetClickListener( Portal inPortal, Context incontext, TextView inTextView )
	{
		portal     = inPortal;
		context    = incontext;
		textView   = inTextView;
	}
	@Override
	public void onClick(View v) 
	{
		AppSettings.setVideoPlayer( context, "", "", "" );
		// The name is read back after clearing rather than taken as empty. If it is empty, the
		// label shows the not-found text, the same fallback Portal.showPlaybackParametersDialog
		// uses.
		String player_name = AppSettings.getVideoPlayer( context ).getName();
		if( player_name.equals( "") )
			player_name = portal.getResources().getString(R.string.default_video_player_not_found);
	    
		SpannableString txt = new SpannableString( player_name );
	    // The underline spans the whole name, as when the label is first drawn.
	    txt.setSpan(new UnderlineSpan(), 0, player_name.length(), 0);
	    
		textView.setText( txt );
		
		return;
	}

}
