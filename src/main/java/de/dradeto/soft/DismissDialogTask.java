/*
 * Timer task that dismisses the handle's dialog if it still has one, then cancels its timer so
 * that no later run follows.
 */
package de.dradeto.soft;

import java.util.Timer;
import java.util.TimerTask;
import de.dradeto.soft.dialogs.DialogHandle;

class DismissDialogTask extends TimerTask {
    final DialogHandle dialog;
    final Timer timer;
    final ItemSelectDialog owner;

    DismissDialogTask(ItemSelectDialog owner, DialogHandle dialog, Timer timer) {
        this.owner = owner;
        this.dialog = dialog;
        this.timer = timer;
    }

    @Override
    public void run() {
        if (dialog.getDialog() != null)
            dialog.getDialog().dismiss();
        // This runs even when no dialog was present, so the timer stops either way.
        timer.cancel();
    }
}
