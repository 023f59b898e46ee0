package de.dradeto.soft;

import android.view.View;
import android.widget.SeekBar;

/** Слушатель элементов управления воспроизведением.
	 */
	public interface PlayerControlListener extends com.google.sample.castcompanionlibrary.cast.tracks.b {
		public void onDisconnected();
    	public void onStartTrackingSeek(SeekBar seekBar);
        public void onSeekProgress(SeekBar seekBar, int progress, boolean fromUser);
        public void onStopTrackingSeek(SeekBar seekBar);
        public void onPlayPauseClicked(View v)
                throws com.google.sample.castcompanionlibrary.cast.exceptions.d,
                com.google.sample.castcompanionlibrary.cast.exceptions.c,
                com.google.sample.castcompanionlibrary.cast.exceptions.a;
 
		
	}
