/*
 * Builds a warning with the fixed id-changed layout and a single OK button, which calls onConfirm
 * and then dismisses. The dialog is not cancelable, so pressing OK is how it closes.
 */
package de.dradeto.soft.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import de.dradeto.soft.R;

abstract public class IdChangedDialog extends AlertDialog.Builder implements DialogInterface.OnClickListener
{
    private Context context = null;

    public IdChangedDialog(Context context)
    {
        super(context);

        this.context = context;
        // Back and outside touches do not close it, so the dialog stays until OK is pressed and
        // onConfirm runs.
        this.setCancelable(false);

        // The inflater is requested by the service name stored in inflaterServiceName.
        LayoutInflater li = (LayoutInflater) context.getSystemService(inflaterServiceName);
        View idChangedLayout = li.inflate(R.layout.id_changed, null);

        this.setTitle(R.string.warning);
        this.setView(idChangedLayout);
        // No negative button is set, so OK is the only button that reaches onClick.
        this.setPositiveButton(android.R.string.ok, this);
    }

    public abstract void onConfirm();

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (which == DialogInterface.BUTTON_POSITIVE)
        {
            // onConfirm runs before dismiss, while the warning is still showing.
            this.onConfirm();
            dialog.dismiss();
            return;
        }

        this.dismissDialog(dialog);
    }

    /**
     * Dismisses without a callback; it can be overridden.
     */
    public void dismissDialog(DialogInterface dialog)
    {
        dialog.dismiss();
    }
	/**
	 * Computed once at class load.
	 */
	private static final String inflaterServiceName = decodeChars(prepareChars(""));
	
	/**
	 * XORs each character in place with one of five keys chosen by its index modulo 5, then
	 * returns the interned string.
	 */
	private static String decodeChars(char[] chars) {
        final int endPos = chars.length;
        for (int i = 0; endPos > i; i++) {
                switch (i % 5) {
                case 0:
                        chars[i] ^= 51;
                        break;
                case 1:
                        chars[i] ^= 21;
                        break;
                case 2:
                        chars[i] ^= 98;
                        break;
                case 3:
                        chars[i] ^= 55;
                        break;
                default:
                        chars[i] ^= 26;
                        break;
                }
        }

        return new String(chars).intern();
	}
	
    /**
     * Only a one-character value is changed, XORed with 0x1a, the index-4 key above.
     */
    private static char[] prepareChars(final String value) {
        char[] charArray = value.toCharArray();
        if (charArray.length == 1) {
                charArray[0] ^= 0x1a;
        }
        return charArray;
	}
	
}
