/*
 * Shows a video entry's hint rendered as HTML, with embedded images fetched through an
 * HtmlImageGetter bound to the description view. The only button, OK, calls the subclass's
 * onConfirm and then dismisses. Any other button that reaches onClick only dismisses.
 */
package de.dradeto.soft.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import de.dradeto.soft.R;
import de.dradeto.soft.VideoEntry;
import de.dradeto.soft.rest.HtmlImageGetter;

public abstract class DetailsDialog extends AlertDialog.Builder implements DialogInterface.OnClickListener
{
	private Context context = null;

	public DetailsDialog(Context context, VideoEntry ve)
	{
		super(context);

		this.context = context;
		// The inflater is looked up by the service name held in inflaterServiceName.
		LayoutInflater li = (LayoutInflater) context.getSystemService(inflaterServiceName);
		View v = li.inflate(R.layout.details, null);

		this.setTitle(R.string.details);
		this.setIcon(R.drawable.description);
		this.setView(v);

		TextView desc = (TextView) v.findViewById(R.id.description);
		// Html.fromHtml calls this getter for each img tag in the hint.
		HtmlImageGetter htmlImageGetter = new HtmlImageGetter(desc, this.context);
		// The hint is parsed as markup, so text containing < or & is read as HTML. No tag handler
		// is passed, so unknown tags get the default handling.
		desc.setText(Html.fromHtml(ve.getHint(), htmlImageGetter, null));

		this.setPositiveButton(android.R.string.ok, this);
	}

	public abstract void onConfirm();

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if (which == DialogInterface.BUTTON_POSITIVE)
		{
			// onConfirm runs before dismiss, while the dialog is still showing.
			this.onConfirm();
			dialog.dismiss();
			return;
		}

		this.dismissDialog(dialog);
	}

	/**
	 * Called for any button other than the positive one; it can be overridden.
	 */
	public void dismissDialog(DialogInterface dialog)
	{
		dialog.dismiss();
	}
	
	/**
	 * Computed once at class load by the helper pair below.
	 */
	private static final String inflaterServiceName = decodeChars(prepareChars(""));
	
	/**
	 * Each character is XORed in place with one of five keys picked by index modulo 5; the string
	 * built from the array is interned.
	 */
	private static String decodeChars(char[] chars) {
        final int endPos = chars.length;
        for (int i = 0; endPos > i; i++) {
                switch (i % 5) {
                case 0:
                        chars[i] ^= 23;
                        break;
                case 1:
                        chars[i] ^= 103;
                        break;
                case 2:
                        chars[i] ^= 72;
                        break;
                case 3:
                        chars[i] ^= 65;
                        break;
                default:
                        chars[i] ^= 50;
                        break;
                }
        }

        return new String(chars).intern();
	}
	
    /**
     * Only a one-character value is changed here, XORed with 0x32, which matches the index-4 key
     * above.
     */
    private static char[] prepareChars(final String value) {
        char[] charArray = value.toCharArray();
        if (charArray.length == 1) {
                charArray[0] ^= 0x32;
        }
        return charArray;
	}
	
}
