/*
 * Dialog button listener holding a Portal whose onClick has an empty body, so a click adds no
 * action of its own.
 */
package de.dradeto.soft;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener
{
    final Portal portal;

    CancelListener(Portal portal) {
        this.portal = portal;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
