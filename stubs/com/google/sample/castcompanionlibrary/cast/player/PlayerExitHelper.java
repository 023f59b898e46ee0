// Stand-in for the cast companion library's player helper: show() runs the subclass's exit() (its own UI is not rebuilt).
package com.google.sample.castcompanionlibrary.cast.player;

import android.content.Context;

public abstract class PlayerExitHelper {
    public PlayerExitHelper(Context context) {
    }

    public void show() {
        exit();
    }

    public abstract void exit();
}
