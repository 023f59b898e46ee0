/*
 * When the dialog appears, starts a countdown timer lasting 7000 ms and ticking every 1000 ms,
 * bound to the dialog's positive button, and stores it in the Portal. The timer receives this
 * listener, through which it can reach the portal, dialog and VideoEntry.
 */
package de.dradeto.soft;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

class CountdownShowListener implements DialogInterface.OnShowListener
{
    final Portal portal;
    final VideoEntry entry;
    final AlertDialog dialog;

    CountdownShowListener(Portal portal, AlertDialog alertDialog, VideoEntry entry)
    {
        this.portal = portal;
        this.dialog = alertDialog;
        this.entry = entry;
    }

    @Override
    public void onShow(DialogInterface dialogInterface)
    {
        AlertDialog alertDialog = (AlertDialog) dialogInterface;
        // The positive button is fetched here because an AlertDialog only has its buttons once it
        // has been created and shown.
        Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);

        Portal.setCountDownTimer(portal, new StartCountdownTimer(this, 7000L, 1000L, positiveButton).start());
    }
}
