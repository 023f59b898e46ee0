/*
 * Receives playback control events: disconnection, the three seek bar phases (start tracking,
 * progress with a from-user flag, stop tracking), and play/pause clicks, plus track selection from
 * OnTracksSelectedListener. onPlayPauseClicked may throw cast, transient disconnection or
 * no-connection exceptions, which pass to its caller.
 */
package de.dradeto.soft;

import android.view.View;
import android.widget.SeekBar;

import com.google.sample.castcompanionlibrary.cast.exceptions.CastException;
import com.google.sample.castcompanionlibrary.cast.exceptions.NoConnectionException;
import com.google.sample.castcompanionlibrary.cast.exceptions.TransientNetworkDisconnectionException;
import com.google.sample.castcompanionlibrary.cast.tracks.OnTracksSelectedListener;

/** Слушатель элементов управления воспроизведением.
	 */
	public interface PlayerControlListener extends OnTracksSelectedListener {
		public void onDisconnected();
    	public void onStartTrackingSeek(SeekBar seekBar);
        public void onSeekProgress(SeekBar seekBar, int progress, boolean fromUser);
        public void onStopTrackingSeek(SeekBar seekBar);
        public void onPlayPauseClicked(View v)
                throws CastException,
                TransientNetworkDisconnectionException,
                NoConnectionException;
 
		
	}
