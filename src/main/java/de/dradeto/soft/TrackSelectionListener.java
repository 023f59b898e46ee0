/*
 * Collects the tracks picked in a TracksDialogFragment's subtitle and audio lists, hands them to
 * the cast manager's track-selection listeners and then closes the dialog.
 */
package de.dradeto.soft;

import android.content.DialogInterface;

import com.google.android.gms.cast.MediaTrack;

import java.util.ArrayList;
import java.util.List;

class TrackSelectionListener implements android.content.DialogInterface.OnClickListener
{
	final TracksDialogFragment  dialog;
	
	TrackSelectionListener(TracksDialogFragment inDialog)
	{
	    dialog             = inDialog;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		List<MediaTrack> tracks = new ArrayList<MediaTrack>();
		MediaTrack track;
		
		track   = TracksDialogFragment.getSubtitleAdapter( this.dialog ).getSelectedTrack();

		// an id of -1 stands for "no subtitles"
		if( track.getId() != -1L)
				tracks.add( track );
		
		// Unlike the subtitle track, a null audio track is skipped, so the list passed on holds
		// zero, one or two tracks.
		track = TracksDialogFragment.getAudioAdapter( this.dialog ).getSelectedTrack();
									
		if( track != null )
			tracks.add( track );
		
		TracksDialogFragment.getCastManager( this.dialog ).notifyTracksSelectedListeners(tracks);
		
		this.dialog.getDialog().cancel();
	}
}
