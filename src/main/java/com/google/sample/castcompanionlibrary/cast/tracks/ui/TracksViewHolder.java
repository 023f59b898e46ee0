/*
 * Holds a track row's radio button and label, so recycled rows skip findViewById.
 */
package com.google.sample.castcompanionlibrary.cast.tracks.ui;

import android.widget.RadioButton;
import android.widget.TextView;

class TracksViewHolder {

    RadioButton radio;
    TextView label;
    final TracksListAdapter adapter;

    TracksViewHolder(TracksListAdapter adapter) {
        this.adapter = adapter;
    }
}
