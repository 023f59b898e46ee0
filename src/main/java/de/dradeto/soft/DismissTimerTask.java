package de.dradeto.soft;

import java.util.Timer;
import java.util.TimerTask;

import de.dradeto.soft.dialogs.DialogHandle;

/**
 * Dismisses the held dialog, if any, and cancels its timer.
 */
class DismissTimerTask extends TimerTask {

    final PortalTrackSelectDialog pendingFlag;

    final DialogHandle connected;

    final Timer end;

    /**
     * Constructor.
     */
    DismissTimerTask(final PortalTrackSelectDialog choiceDialogBuilder, final DialogHandle dialog2, final Timer timer) {
        this.pendingFlag = choiceDialogBuilder;
        this.connected = dialog2;
        this.end = timer;
    }

    @Override
    public void run() {
        if (this.connected.getDialog() != null) {
            this.connected.getDialog().dismiss();
        }
        this.end.cancel();
    }
}
