/*
 * Injects a DPAD_DOWN key press, twice when the list had no selected position (-1) and once
 * otherwise. Portal.MoveListDown runs it on its own thread, because synchronous key injection
 * through Instrumentation must not run on the main thread.
 */
package de.dradeto.soft;

import android.app.Instrumentation;
import android.view.KeyEvent;

class DpadDownKeyRunnable implements Runnable {
    final Portal portal;
    final int index;

    DpadDownKeyRunnable(final Portal portal, final int index) {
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
