/*
 * Asks for a search term. The search button passes the field text to the subclass's onSearch and
 * then dismisses, while Cancel only dismisses. An editor listener on the field treats hardware
 * Enter as handled.
 */
package de.dradeto.soft.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import de.dradeto.soft.R;

public abstract class SearchDialog extends AlertDialog.Builder implements DialogInterface.OnClickListener
{
    private Context context = null;
    private EditText searchInput = null;

    public SearchDialog(Context context)
    {
        super(context);

        this.context = context;
        // The inflater is obtained through the service named by inflaterServiceName.
        LayoutInflater li = (LayoutInflater) context.getSystemService(inflaterServiceName);
        View v = li.inflate(R.layout.search, null);

        this.setTitle(R.string.search_title);
        this.setIcon(R.drawable.settings);
        this.setView(v);

        this.searchInput = (EditText) v.findViewById(R.id.data);
        // A hardware Enter is consumed there and does not start the search.
        this.searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));

        // The positive button uses the app's own search label instead of OK.
        this.setPositiveButton(R.string.search_ok, this);
        this.setNegativeButton(android.R.string.cancel, this);
    }

    public abstract void onSearch(String s);

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (which == DialogInterface.BUTTON_POSITIVE)
        {
            // The text is passed as typed, without trimming; whether an empty query is acceptable
            // is left to onSearch.
            String data = this.searchInput.getText().toString();
            // Runs before dismiss, while the dialog is still showing.
            this.onSearch(data);

            dialog.dismiss();
            return;
        }

        this.dismissDialog(dialog);
    }

    /**
     * Reached only from non-positive buttons; it can be overridden.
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
	 * XORs each character in place with a key picked by its index modulo 5, then interns the
	 * string built from the array.
	 */
	private static String decodeChars(char[] chars) {
        final int endPos = chars.length;
        for (int i = 0; endPos > i; i++) {
                switch (i % 5) {
                case 0:
                        chars[i] ^= 115;
                        break;
                case 1:
                        chars[i] ^= 73;
                        break;
                case 2:
                        chars[i] ^= 88;
                        break;
                case 3:
                        chars[i] ^= 21;
                        break;
                default:
                        chars[i] ^= 66;
                        break;
                }
        }

        return new String(chars).intern();
	}
	
    /**
     * Only a single character is changed, XORed with 31 + 35, which is 66, the index-4 key above.
     */
    private static char[] prepareChars(final String value) {
        char[] charArray = value.toCharArray();
        if (charArray.length == 1) {
                charArray[0] ^= 31 + 35;
        }
        return charArray;
	}
	
}
