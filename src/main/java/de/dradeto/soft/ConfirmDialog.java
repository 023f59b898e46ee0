/*
 * Exit confirmation for Portal that, on confirm, clears the pending-menu flag, clears the app
 * settings and then exits the app, in that order.
 */
package de.dradeto.soft;

import android.content.Context;

import de.dradeto.soft.dialogs.ExitAppDialog;

class ConfirmDialog extends ExitAppDialog
{
    final Portal portal;

    ConfirmDialog(Portal portal, Context context, int theme) {
        super(context, theme);
        this.portal = portal;
    }

    @Override
    public void onConfirm()
    {
        Portal.setMenuPending(portal, false);
        AppSettings.clearSettings(portal);
        portal.exitApp();
    }
}
