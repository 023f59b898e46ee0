/*
 * When it fires, this timer task dismisses the dialog the handle currently holds and then cancels
 * its timer, so that timer runs no further tasks.
 */
package de.dradeto.soft;

import java.util.Timer;
import java.util.TimerTask;

import de.dradeto.soft.dialogs.DialogHandle;

/**
 * Dismisses the held dialog, if any, and cancels its timer.
 */
class DismissTimerTask extends TimerTask {

    final PortalTrackSelectDialog owner;

    final DialogHandle dialog;

    final Timer timer;

    /**
     * Constructor.
     */
    DismissTimerTask(final PortalTrackSelectDialog owner, final DialogHandle dialog, final Timer timer) {
        this.owner = owner;
        this.dialog = dialog;
        this.timer = timer;
    }

    @Override
    public void run() {
        // The handle may hold no dialog at this point. The null check then skips dismissal, but
        // the timer is still cancelled.
        if (this.dialog.getDialog() != null) {
            this.dialog.getDialog().dismiss();
        }
        this.timer.cancel();
    }
}
