package com.google.sample.castcompanionlibrary.cast.tracks.ui;

import android.widget.RadioButton;
import android.widget.TextView;

class TracksViewHolder {

    RadioButton b;
    TextView a;
    final TracksListAdapter c;

    TracksViewHolder(TracksListAdapter adapter) {
        this.c = adapter;
    }
}
