/*
 * Mutable holder that pairs an AlertDialog with a View click listener so both travel as one
 * argument, as the selector dialogs do when they call their callbacks. Either field may be null.
 * The no-argument constructor leaves both null, and the setters fill them in once the dialog
 * exists.
 */
package de.dradeto.soft.dialogs;

import android.app.AlertDialog;
import android.view.View;

public class DialogHandle
{
    private View.OnClickListener clickListener = null;
    private AlertDialog dialog = null;

    public DialogHandle()
    {
        this.clickListener = null;
        this.dialog = null;
    }

    public DialogHandle(View.OnClickListener clickListener, AlertDialog dialog)
    {
        this.clickListener = clickListener;
        this.dialog = dialog;
    }

    /**
     * @return the listener
     */
    public View.OnClickListener getClickListener()
    {
        return this.clickListener;
    }

    /**
     * @param dialog
     *            the dialog to set
     */
    public void setDialog(AlertDialog dialog)
    {
        this.dialog = dialog;
    }

    /**
     * @param clickListener
     *            the listener to set
     */
    public void setClickListener(View.OnClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    /**
     * @return the dialog
     */
    public AlertDialog getDialog()
    {
        return this.dialog;
    }
}
