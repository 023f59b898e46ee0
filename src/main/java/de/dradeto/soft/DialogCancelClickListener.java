/*
 * A dialog click handler that cancels its dialog, whatever button id was pressed.
 */
package de.dradeto.soft;

import android.content.DialogInterface;

final class DialogCancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
