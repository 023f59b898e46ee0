// Stand-in for the cast companion library's tracks-selected listener (OnTracksSelectedListener).
package com.google.sample.castcompanionlibrary.cast.tracks;

import com.google.android.gms.cast.MediaTrack;

import java.util.List;

public interface OnTracksSelectedListener {
    void onTracksSelected(List<MediaTrack> tracks);
}
