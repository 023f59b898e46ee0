// Stand-in for the cast companion library's media authorisation status (MediaAuthStatus).
package com.google.sample.castcompanionlibrary.cast.player;

public enum MediaAuthStatus {
    /** pending */
    b,
    /** authorised */
    e,
    /** aborted by the time limit */
    i
}
