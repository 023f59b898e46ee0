// Stand-in for the cast companion library's media authorisation listener (MediaAuthListener).
package com.google.sample.castcompanionlibrary.cast.player;

import com.google.android.gms.cast.MediaInfo;

import org.json.JSONObject;

public interface MediaAuthListener {
    /** the result: the media to load (when authorised) or a message (when not) */
    void onResult(MediaAuthStatus status, MediaInfo info, String message, int startPoint, JSONObject customData);

    /** the authorisation failed */
    void onFailure(String message);
}
