/*
 * Parent password dialog bound to a Portal whose onCodeEntered has an empty body, so an entered
 * code triggers nothing here.
 */
package de.dradeto.soft;

import android.content.Context;

import de.dradeto.soft.dialogs.ParentPassDialog;

class InputDialog extends ParentPassDialog
{
    final Portal portal;

    InputDialog(Portal portal, Context context) {
        super(context);
        this.portal = portal;
    }

    @Override
    public void onCodeEntered(String code) {
    }
}
