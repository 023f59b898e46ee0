/*
 * Injects a DPAD_UP key press, twice when the list had no selected position (-1) and once
 * otherwise. Portal.MoveListUp runs it on a separate thread, since synchronous injection may not
 * run on the main thread.
 */
package de.dradeto.soft;

import android.app.Instrumentation;
import android.view.KeyEvent;

class DpadUpKeyRunnable
        implements Runnable {
    final Portal portal;
    final int index;

    DpadUpKeyRunnable(Portal portal, int index) {
        this.portal = portal;
        this.index = index;
    }

    @Override
    public void run() {
        if (index == -1) {
            new Instrumentation().sendKeyDownUpSync(KeyEvent.KEYCODE_DPAD_UP);
        }
        new Instrumentation().sendKeyDownUpSync(KeyEvent.KEYCODE_DPAD_UP);
    }
}
