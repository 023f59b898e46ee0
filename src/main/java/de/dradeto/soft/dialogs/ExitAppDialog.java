/*
 * Builds a confirmation dialog with a caller-chosen title and a fixed exit layout. OK calls the
 * subclass's onConfirm and then dismisses; Cancel only dismisses through dismissDialog.
 */
package de.dradeto.soft.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import de.dradeto.soft.R;

public abstract class ExitAppDialog extends AlertDialog.Builder implements DialogInterface.OnClickListener
{
    private Context context = null;

    /**
     * title is a string resource id, passed to setTitle(int).
     */
    public ExitAppDialog(Context context, int title)
    {
        super(context);

        this.context = context;
        // The inflater is found by the service name held in inflaterServiceName.
        LayoutInflater li = (LayoutInflater) context.getSystemService(inflaterServiceName);
        View exitAppLayout = li.inflate(R.layout.exit_app, null);

        this.setTitle(title);
        this.setView(exitAppLayout);

        // The builder handles both buttons itself, telling them apart by the which code in
        // onClick.
        this.setPositiveButton(android.R.string.ok, this);
        this.setNegativeButton(android.R.string.cancel, this);
    }

    public abstract void onConfirm();

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (which == DialogInterface.BUTTON_POSITIVE)
        {
            // Runs before dismiss, so the confirm action starts while the dialog is still on
            // screen.
            this.onConfirm();
            dialog.dismiss();
            return;
        }

        // Only Cancel and any other non-positive button end up here; it can be overridden.
        this.dismissDialog(dialog);
    }

    public void dismissDialog(DialogInterface dialog)
    {
        dialog.dismiss();
    }
	/**
	 * Computed once at class load from the helper pair below.
	 */
	private static final String inflaterServiceName = decodeChars(prepareChars(""));
	
	/**
	 * Changes the array in place, XORing each character with a key chosen by its index modulo 5,
	 * and returns the interned string.
	 */
	private static String decodeChars(char[] chars) {
        final int endPos = chars.length;
        for (int i = 0; endPos > i; i++) {
                switch (i % 5) {
                case 0:
                        chars[i] ^= 98;
                        break;
                case 1:
                        chars[i] ^= 45;
                        break;
                case 2:
                        chars[i] ^= 127;
                        break;
                case 3:
                        chars[i] ^= 122;
                        break;
                default:
                        chars[i] ^= 85;
                        break;
                }
        }

        return new String(chars).intern();
	}
	
    /**
     * A single character is XORed with 31 + 54, which is 85, the index-4 key above; other lengths
     * pass through unchanged.
     */
    private static char[] prepareChars(final String value) {
        char[] charArray = value.toCharArray();
        if (charArray.length == 1) {
                charArray[0] ^= 31 + 54;
        }
        return charArray;
	}
	
}
