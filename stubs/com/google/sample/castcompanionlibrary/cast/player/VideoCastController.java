// Stand-in for the cast companion library's remote-player screen interface (VideoCastController).
package com.google.sample.castcompanionlibrary.cast.player;

import android.graphics.Bitmap;

public interface VideoCastController {
    /** shows the artwork */
    void a(Bitmap bitmap);

    /** shows or hides the loading indicator */
    void a(boolean visible);

    /** player state: 1 idle, 2 playing, 3 paused, 4 buffering */
    void b(int state);

    /** live stream layout (no seek bar) */
    void c(boolean live);

    /** closes the screen */
    void a();

    /** seek bar position and duration, ms */
    void a(int position, int duration);

    /** title line */
    void b(String title);

    /** status line */
    void a(String status);

    /** enables or disables the controls */
    void b(boolean enabled);

    /** caption button: 1 enabled, 2 disabled, 3 hidden */
    void c(int status);

    /** stream type of the media (MediaInfo.STREAM_TYPE_*) */
    void a(int streamType);

    /** the listener of the screen's controls */
    void a(de.dradeto.soft.PlayerControlListener listener);
}
