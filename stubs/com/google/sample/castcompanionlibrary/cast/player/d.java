// Stand-in for the cast companion library's media authorisation service (MediaAuthService).
package com.google.sample.castcompanionlibrary.cast.player;

public interface d {
    /** sets the listener that hears the result */
    void a(f listener);

    /** starts the authorisation */
    void d();

    g getState();

    void setState(g state);

    /** time limit of the authorisation, ms */
    long getTimeout();

    /** text to show while the authorisation runs */
    String getPendingMessage();
}
