// Stand-in for the cast companion library's media authorisation service (MediaAuthService).
package com.google.sample.castcompanionlibrary.cast.player;

public interface MediaAuthService {
    /** sets the listener that hears the result */
    void setMediaAuthListener(MediaAuthListener listener);

    /** starts the authorisation */
    void start();

    MediaAuthStatus getState();

    void setState(MediaAuthStatus state);

    /** time limit of the authorisation, ms */
    long getTimeout();

    /** text to show while the authorisation runs */
    String getPendingMessage();
}
