/*
 * Flags a pending menu on the Portal when a dialog opened from the options bar is cancelled. The
 * Portal's next gain of window focus clears the flag and shows the options bar again.
 */
package de.dradeto.soft;

import android.content.DialogInterface;

class OptionsBarCancelListener implements DialogInterface.OnCancelListener {
    final Portal portal;

    OptionsBarCancelListener(Portal portal) {
        this.portal = portal;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Portal.setMenuPending(portal, true);
    }
}
