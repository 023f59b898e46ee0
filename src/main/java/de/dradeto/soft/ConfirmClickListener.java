/*
 * Confirm handler for an error dialog that first marks the error as confirmed on CastController
 * and then closes the activity of the fragment's cast player.
 */
package de.dradeto.soft;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener
{
    final ErrorDialogFragment fragment;

    ConfirmClickListener(ErrorDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        CastController.setErrorConfirmed(true);
        ErrorDialogFragment.getCastPlayer(fragment).closeActivity();
    }
}
