/*
 * Edits the parent code. The field starts with the value stored in AppSettings. OK saves the field
 * text back and then passes it to onCodeEntered, while Cancel only dismisses and leaves the stored
 * code as it was. An editor listener on the field treats hardware Enter as handled.
 */
package de.dradeto.soft.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import de.dradeto.soft.AppSettings;
import de.dradeto.soft.R;

public abstract class ParentPassDialog extends AlertDialog.Builder implements DialogInterface.OnClickListener
{
    private Context context = null;
    private EditText parentCodeField = null;

    public ParentPassDialog(Context context)
    {
        super(context);

        this.context = context;
        // The inflater comes from the service named by inflaterServiceName.
        LayoutInflater li = (LayoutInflater) context.getSystemService(inflaterServiceName);
        View v = li.inflate(R.layout.parent_pass, null);

        this.setTitle(R.string.parent_code);
        this.setIcon(R.drawable.parent_code);
        this.setView(v);

        this.parentCodeField = (EditText) v.findViewById(R.id.parent_code);
        // Pre-filled, so pressing OK without editing saves the same code again.
        String currentPassword = AppSettings.getParentCode(this.context);
        this.parentCodeField.setText(currentPassword);
        // A hardware Enter is consumed there and does not confirm the dialog.
        this.parentCodeField.setOnEditorActionListener(new ParentPassEditorActionListener(this));

        this.setPositiveButton(android.R.string.ok, this);
        this.setNegativeButton(android.R.string.cancel, this);
    }

    public abstract void onCodeEntered(String code);

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (which == DialogInterface.BUTTON_POSITIVE)
        {
            // The text is taken as typed; it is not trimmed or checked here.
            String code = this.parentCodeField.getText().toString();
            // Saved before the callback, so onCodeEntered can read the new value from AppSettings.
            AppSettings.saveParentCode(this.context, code);

            this.onCodeEntered(code);

            dialog.dismiss();
            return;
        }

        this.dismissDialog(dialog);
    }

    /**
     * Only non-positive buttons reach here, so nothing is saved.
     */
    public void dismissDialog(DialogInterface dialog)
    {
        dialog.dismiss();
    }
	/**
	 * Evaluated once at class load.
	 */
	private static final String inflaterServiceName = decodeChars(prepareChars(""));
	
	/**
	 * Each character is XORed in place with a key chosen by its index modulo 5, and the interned
	 * string is returned.
	 */
	private static String decodeChars(char[] chars) {
        final int endPos = chars.length;
        for (int i = 0; endPos > i; i++) {
                switch (i % 5) {
                case 0:
                        chars[i] ^= 115;
                        break;
                case 1:
                        chars[i] ^= 107;
                        break;
                case 2:
                        chars[i] ^= 7;
                        break;
                case 3:
                        chars[i] ^= 16;
                        break;
                default:
                        chars[i] ^= 99;
                        break;
                }
        }

        return new String(chars).intern();
	}
	
    /**
     * A single character is XORed with 0x63, which equals the index-4 key; any other length is
     * returned unchanged.
     */
    private static char[] prepareChars(final String value) {
            char[] charArray = value.toCharArray();
            if (charArray.length == 1) {
                    charArray[0] ^= 0x63;
            }
            return charArray;
	}
	
}
