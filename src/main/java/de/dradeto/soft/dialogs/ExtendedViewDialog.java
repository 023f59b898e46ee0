/*
 * Abstract dialog builder offering a choice between normal and extended view through a radio
 * group, with the starting choice taken from AppUtils.isExtendedView. On OK it passes the checked
 * button's child index to onViewSelected. Both buttons end in a dismiss, and dismissDialog is the
 * overridable hook on the non-OK path.
 */
package de.dradeto.soft.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import de.dradeto.soft.AppUtils;
import de.dradeto.soft.R;

public abstract class ExtendedViewDialog extends AlertDialog.Builder implements
		DialogInterface.OnClickListener {

	private static final String inflaterService = decryptString(toScrambledChars(""));
	private Context context;
	private View view;
	private RadioGroup radioGroup;

	public ExtendedViewDialog(Context context) {
		super(context);
		this.context = context;
		LayoutInflater layoutInflater = (LayoutInflater) this.context
				.getSystemService(inflaterService);
		view = layoutInflater.inflate(R.layout.extended_view, null);
		setTitle(R.string.extended_view);
		setIcon(R.drawable.extended_view);
		setView(view);
		radioGroup = (RadioGroup) view.findViewById(R.id.radiogroup);
		// When extended view is stored, the extended button is checked first, but a non-zero
		// FavoriteAccessDialog.launchCount switches it back to normal.
		if (AppUtils.isExtendedView(this.context)) {
			radioGroup.check(R.id.view_extended);
			if (FavoriteAccessDialog.launchCount != 0)
				radioGroup.check(R.id.view_normal);
		} else {
			radioGroup.check(R.id.view_normal);
		}
		setPositiveButton(android.R.string.ok, this);
		setNegativeButton(android.R.string.cancel, this);
	}

	// Decodes an obfuscated string constant.
	private static String decryptString(char[] chars) {
		for (int i = 0, n = chars.length; n > i; i++) {
			int magicKey;
			switch (i % 5) {
			case 0:
				magicKey = 99;
				break;
			case 1:
				magicKey = 44;
				break;
			case 2:
				magicKey = 103;
				break;
			case 3:
				magicKey = 115;
				break;
			default:
				magicKey = 50;
				break;
			}
			chars[i] ^= magicKey;
		}
		return new String(chars).intern();
	}

	private static char[] toScrambledChars(String str) {
		char[] chars = str.toCharArray();
		if (chars.length == 1)
			chars[0] ^= 50;
		return chars;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			// The index is the checked button's position among the group's children, so it follows
			// the layout order and not the view ids.
			int selected = radioGroup.indexOfChild(view.findViewById(radioGroup
					.getCheckedRadioButtonId()));
			onViewSelected(selected);
			dialog.dismiss();
			// With launchCount zero the OK path stops here. Otherwise it falls into default and
			// dismissDialog runs as well.
			if (FavoriteAccessDialog.launchCount == 0)
				break;

		default:
			dismissDialog(dialog);
			break;
		}
	}

	public abstract void onViewSelected(int selected);

	public void dismissDialog(DialogInterface dialog) {
		dialog.dismiss();
	}

}
