package de.dradeto.soft;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener
{
    final ErrorDialogFragment controller;

    ConfirmClickListener(ErrorDialogFragment controller)
    {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        CastController.setActive(true);
        ErrorDialogFragment.getCastPlayer(controller).closeActivity();
    }
}
