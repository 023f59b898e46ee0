package de.dradeto.soft;

import android.app.Instrumentation;
import android.view.KeyEvent;

class KeySendRunnable implements Runnable {
    final Portal portal;
    final int index;

    KeySendRunnable(final Portal portal, final int index) {
        this.portal = portal;
        this.index = index;
    }

    @Override
    public final void run() {
        if (index == -1) {
            new Instrumentation().sendKeyDownUpSync(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        new Instrumentation().sendKeyDownUpSync(KeyEvent.KEYCODE_DPAD_DOWN);
    }
}
