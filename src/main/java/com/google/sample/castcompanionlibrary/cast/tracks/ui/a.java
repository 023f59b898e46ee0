package com.google.sample.castcompanionlibrary.cast.tracks.ui;

import android.widget.RadioButton;
import android.widget.TextView;

class a {

    RadioButton b;
    TextView a;
    final b c;

    a(b adapter) {
        this.c = adapter;
    }
}
