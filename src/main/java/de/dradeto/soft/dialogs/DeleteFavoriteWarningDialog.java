/*
 * Builds the warning shown before a favorite is deleted: a message plus a checkbox for not showing
 * it again. The builder is the click listener for both of its buttons. OK stores the checkbox
 * state in AppSettings and then passes it to the subclass through onResult. Any other button only
 * dismisses through dismissDialog.
 */
package de.dradeto.soft.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import de.dradeto.soft.AppSettings;
import de.dradeto.soft.R;

public abstract class DeleteFavoriteWarningDialog extends AlertDialog.Builder implements DialogInterface.OnClickListener
{
    private Context context = null;
    /**
     * Kept so that onClick can read the user's choice after the builder has created the dialog.
     */
    private CheckBox checkBox = null;

    public DeleteFavoriteWarningDialog(Context context)
    {
        super(context);

        this.context = context;
        // The inflater comes from the system service named by inflaterServiceName.
        LayoutInflater li = (LayoutInflater) context.getSystemService(inflaterServiceName);
        // Inflated without a parent view; setView hands it to the dialog.
        final View v = li.inflate(R.layout.delete_favorite_warning, null);

        this.setTitle(R.string.warning);
        this.setIcon(android.R.drawable.ic_dialog_alert);
        this.setView(v);

        // The label comes from a string resource and replaces any text set in the layout.
        this.checkBox = (CheckBox) v.findViewById(R.id.delete_favorite_check_not_show_again);
        String checkText = this.context.getResources().getString(R.string.check_not_show_again);
        this.checkBox.setText(checkText);

        // Although named a format, the string is set as it is, with no arguments substituted.
        String warningFormat = this.context.getResources().getString(R.string.delete_favorite_warning_msg);
        ((TextView) v.findViewById(R.id.delete_favorite_warning_message)).setText(warningFormat);

        // Both buttons route to this builder's onClick, which tells them apart by the which code.
        this.setPositiveButton(android.R.string.ok, this);
        this.setNegativeButton(android.R.string.cancel, this);
    }

    public abstract void onResult(boolean dontShowAgain);

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Only the positive button writes the setting and calls onResult; the negative button
        // leaves AppSettings unchanged.
        if (which == DialogInterface.BUTTON_POSITIVE)
        {
            boolean dontShow = this.checkBox.isChecked();
            // Stored before onResult runs, so the callback can already read the new value from
            // AppSettings.
            AppSettings.setDeleteWarningSuppressed(this.context, dontShow);

            this.onResult(dontShow);

            dialog.dismiss();
            return;
        }

        this.dismissDialog(dialog);
    }

    /**
     * Used for every non-positive button; subclasses can override it to react to cancelling.
     */
    public void dismissDialog(DialogInterface dialog)
    {
        dialog.dismiss();
    }
	/**
	 * Computed once when the class loads, from the two helpers below.
	 */
	private static final String inflaterServiceName = decodeChars(prepareChars(""));
	
	/**
	 * Changes the array in place: each character is XORed with one of five constants chosen by its
	 * index modulo 5, so indices 0 and 5 share a key, 1 and 6 share the next, and so on. The
	 * result is interned.
	 */
	private static String decodeChars(char[] chars) {
        final int endPos = chars.length;
        for (int i = 0; endPos > i; i++) {
                switch (i % 5) {
                case 0:
                        chars[i] ^= 100;
                        break;
                case 1:
                        chars[i] ^= 101;
                        break;
                case 2:
                        chars[i] ^= 2;
                        break;
                case 3:
                        chars[i] ^= 120;
                        break;
                default:
                        chars[i] ^= 112;
                        break;
                }
        }

        return new String(chars).intern();
	}
	
    /**
     * Returns the characters of value. A single character is additionally XORed with 0x70, the
     * same constant used for indices 4, 9 and so on; any other length is returned unchanged.
     */
    private static char[] prepareChars(final String value) {
        char[] charArray = value.toCharArray();
        if (charArray.length == 1) {
                charArray[0] ^= 0x70;
        }
        return charArray;
	}
	
}
