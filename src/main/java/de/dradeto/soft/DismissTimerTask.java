package de.dradeto.soft;

import java.util.Timer;
import java.util.TimerTask;

import de.dradeto.soft.dialogs.DialogHolder;

/**
 * Dismisses the held dialog, if any, and cancels its timer.
 */
class DismissTimerTask extends TimerTask {

    final ChoiceDialogBuilder pendingFlag;

    final DialogHolder connected;

    final Timer end;

    /**
     * Constructor.
     */
    DismissTimerTask(final ChoiceDialogBuilder choiceDialogBuilder, final DialogHolder dialog2, final Timer timer) {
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
