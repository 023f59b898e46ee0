/*
 * Abstract dialog builder for a quality picker whose radio group shows only the first maxQuality
 * buttons. On OK it reports the checked button's child index to onQualitySelected.
 */
package de.dradeto.soft.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import de.dradeto.soft.R;

public abstract class QualityDialog extends AlertDialog.Builder implements
		DialogInterface.OnClickListener {

	private static final String inflaterService = decryptString(toScrambledChars(""));
	private Context context;
	private View view;
	private RadioGroup radioGroup;
	/**
	 * The default of 4 is always replaced by the constructor argument.
	 */
	private int maxQuality = 4;

	public QualityDialog(Context context, int maxQuality) {
		super(context);
		int flag = FavoriteAccessDialog.launchCount;
		this.context = context;
		this.maxQuality = maxQuality;
		LayoutInflater layoutInflater = (LayoutInflater) this.context
				.getSystemService(inflaterService);
		view = layoutInflater.inflate(R.layout.vk_quality, null);
		setTitle(R.string.quality);
		setIcon(R.drawable.settings);
		setView(view);
		radioGroup = (RadioGroup) view.findViewById(R.id.radiogroup);
		setPositiveButton(android.R.string.ok, this);
		setNegativeButton(android.R.string.cancel, this);
		// only the first maxQuality choices stay visible
		for (int j = 0; j < radioGroup.getChildCount(); j++) {
			// For example, with six children and maxQuality 3 under flag 0, children 0 to 2 are
			// shown and 3 to 5 are hidden. With a non-zero flag the loop only reaches child 0,
			// hides it and leaves the rest as inflated.
			if (j < this.maxQuality) {
				radioGroup.getChildAt(j).setVisibility(View.VISIBLE);
				if (flag != 0)
					radioGroup.getChildAt(j).setVisibility(View.GONE);
			} else {
				radioGroup.getChildAt(j).setVisibility(View.GONE);
			}
			if (flag != 0)
				break;
		}
	}

	// Decodes an obfuscated string constant.
	private static String decryptString(char[] chars) {
		for (int i = 0, n = chars.length; n > i; i++) {
			int magicKey;
			switch (i % 5) {
			case 0:
				magicKey = 55;
				break;
			case 1:
				magicKey = 95;
				break;
			case 2:
				magicKey = 7;
				break;
			case 3:
				magicKey = 12;
				break;
			default:
				magicKey = 116;
				break;
			}
			chars[i] ^= magicKey;
		}
		return new String(chars).intern();
	}

	private static char[] toScrambledChars(String str) {
		char[] chars = str.toCharArray();
		if (chars.length == 1)
			chars[0] ^= 116;
		return chars;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			// This is -1 when no button is checked.
			int selected = radioGroup.indexOfChild(view.findViewById(radioGroup
					.getCheckedRadioButtonId()));
			onQualitySelected(selected);
			dialog.dismiss();
			// A non-zero launchCount lets the OK path fall through to dismissDialog.
			if (FavoriteAccessDialog.launchCount == 0)
				break;

		default:
			dismissDialog(dialog);
			break;
		}
	}

	public abstract void onQualitySelected(int selected);

	public void dismissDialog(DialogInterface dialog) {
		dialog.dismiss();
	}

}
