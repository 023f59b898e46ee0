// Stand-in for the cast companion library's remote-player screen interface (VideoCastController).
package com.google.sample.castcompanionlibrary.cast.player;

import android.graphics.Bitmap;

public interface VideoCastController {
    /** shows the artwork */
    void setImage(Bitmap bitmap);

    /** shows or hides the loading indicator */
    void showLoading(boolean visible);

    /** player state: 1 idle, 2 playing, 3 paused, 4 buffering */
    void setPlaybackStatus(int state);

    /** live stream layout (no seek bar) */
    void adjustControllersForLiveStream(boolean live);

    /** closes the screen */
    void closeActivity();

    /** seek bar position and duration, ms */
    void updateSeekbar(int position, int duration);

    /** title line */
    void setTitleLine(String title);

    /** status line */
    void setStatusLine(String status);

    /** enables or disables the controls */
    void updateControllersStatus(boolean enabled);

    /** caption button: 1 enabled, 2 disabled, 3 hidden */
    void setClosedCaptionState(int status);

    /** stream type of the media (MediaInfo.STREAM_TYPE_*) */
    void setStreamType(int streamType);

    /** the listener of the screen's controls */
    void setPlayerControlListener(de.dradeto.soft.PlayerControlListener listener);
}
