/*
 * Abstract dialog builder for a font size picker with four radio choices, preselected from
 * AppUtils.getFontSize. On OK it reports the checked button's child index to onChoiceSelected.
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

public abstract class FontSizeDialog extends AlertDialog.Builder implements
		DialogInterface.OnClickListener {

	private static final String inflaterService = decryptString(toScrambledChars(""));
	private Context context;
	private View view;
	private RadioGroup radioGroup;

	public FontSizeDialog(Context context) {
		super(context);
		int flag = FavoriteAccessDialog.launchCount;
		this.context = context;
		LayoutInflater layoutInflater = (LayoutInflater) this.context
				.getSystemService(inflaterService);
		view = layoutInflater.inflate(R.layout.font_size, null);
		setTitle(R.string.fontsize);
		setIcon(R.drawable.fontsize);
		setView(view);
		radioGroup = (RadioGroup) view.findViewById(R.id.radiogroup);
		// while the shared flag is set, each case falls through to the next one
		switch (AppUtils.getFontSize(this.context)) {
		// Stored size 1 with flag 0 checks only large. With a non-zero flag it checks large, then
		// very_large, then very_very_large, and the last check wins because a RadioGroup keeps one
		// button checked. A stored value outside 0 to 3 matches no case and leaves the group as
		// inflated.
		case 0:
			radioGroup.check(R.id.normal);
			if (flag == 0)
				break;
		case 1:
			radioGroup.check(R.id.large);
			if (flag == 0)
				break;
		case 2:
			radioGroup.check(R.id.very_large);
			if (flag == 0)
				break;
		case 3:
			radioGroup.check(R.id.very_very_large);
			break;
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
				magicKey = 14;
				break;
			case 1:
				magicKey = 38;
				break;
			case 2:
				magicKey = 24;
				break;
			case 3:
				magicKey = 40;
				break;
			default:
				magicKey = 1;
				break;
			}
			chars[i] ^= magicKey;
		}
		return new String(chars).intern();
	}

	private static char[] toScrambledChars(String str) {
		char[] chars = str.toCharArray();
		if (chars.length == 1)
			chars[0] ^= 1;
		return chars;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			// If no button is checked, the id is -1, findViewById gives null and indexOfChild
			// returns -1, which is passed on unchanged.
			int selected = radioGroup.indexOfChild(view.findViewById(radioGroup
					.getCheckedRadioButtonId()));
			onChoiceSelected(selected);
			dialog.dismiss();
			// A non-zero launchCount lets the OK path fall through to dismissDialog.
			if (FavoriteAccessDialog.launchCount == 0)
				break;

		default:
			dismissDialog(dialog);
			break;
		}
	}

	public abstract void onChoiceSelected(int selected);

	public void dismissDialog(DialogInterface dialog) {
		dialog.dismiss();
	}

}
