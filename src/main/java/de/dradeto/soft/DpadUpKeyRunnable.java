package de.dradeto.soft;

import android.app.Instrumentation;
import android.view.KeyEvent;

class DpadUpKeyRunnable
        implements Runnable {
    final Portal portal;
    final int flag;

    DpadUpKeyRunnable(Portal portal, int flag) {
        this.portal = portal;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (flag == -1) {
            new Instrumentation().sendKeyDownUpSync(KeyEvent.KEYCODE_DPAD_UP);
        }
        new Instrumentation().sendKeyDownUpSync(KeyEvent.KEYCODE_DPAD_UP);
    }
}
