/*
 * Button handler that cancels the dialog, which also runs any cancel listener.
 */
package de.dradeto.soft;

import android.content.DialogInterface;

final class CancelButtonListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
