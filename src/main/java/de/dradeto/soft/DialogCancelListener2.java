package de.dradeto.soft;

import android.content.DialogInterface;

final class DialogCancelListener2 implements DialogInterface.OnClickListener {
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
