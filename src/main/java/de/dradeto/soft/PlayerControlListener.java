package de.dradeto.soft;

import android.view.View;
import android.widget.SeekBar;

/** Слушатель элементов управления воспроизведением.
	 */
	public interface PlayerControlListener extends com.google.sample.castcompanionlibrary.cast.tracks.OnTracksSelectedListener {
		public void onDisconnected();
    	public void onStartTrackingSeek(SeekBar seekBar);
        public void onSeekProgress(SeekBar seekBar, int progress, boolean fromUser);
        public void onStopTrackingSeek(SeekBar seekBar);
        public void onPlayPauseClicked(View v)
                throws com.google.sample.castcompanionlibrary.cast.exceptions.CastException,
                com.google.sample.castcompanionlibrary.cast.exceptions.TransientNetworkDisconnectionException,
                com.google.sample.castcompanionlibrary.cast.exceptions.NoConnectionException;
 
		
	}
