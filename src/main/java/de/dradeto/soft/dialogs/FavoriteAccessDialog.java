/*
 * Abstract dialog builder for editing stored favorites credentials. It has email and password
 * fields prefilled from AppUtils and a delete-warning checkbox wired to CheckedChangeListener. On
 * OK, a non-empty email is saved together with the password and passed to onEmailSubmitted. The
 * static launchCount is read by the other dialogs in this package to decide whether their switch
 * cases stop or fall through.
 */
package de.dradeto.soft.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import de.dradeto.soft.AppUtils;
import de.dradeto.soft.R;

public abstract class FavoriteAccessDialog extends AlertDialog.Builder implements
		DialogInterface.OnClickListener {

	private static final String inflaterService = decryptString(toScrambledChars(""));
	/**
	 * Raised by one on each construction, but only while AppUtils.counter is non-zero.
	 * YoutubeCommentsDialog raises AppUtils.counter while this value is non-zero, so once both are
	 * non-zero each of the two dialogs raises the other's counter.
	 */
	public static int launchCount = 0;
	private EditText emailField;
	private EditText passwordField;
	private CheckBox deleteWarningCheckBox;
	private Context context;

	public FavoriteAccessDialog(Context context) {
		super(context);
		this.context = context;
		LayoutInflater layoutInflater = (LayoutInflater) this.context
				.getSystemService(inflaterService);
		View view = layoutInflater.inflate(R.layout.favorite_access, null);
		setTitle(R.string.favorite_access);
		setIcon(R.drawable.favorite);
		setView(view);
		emailField = (EditText) view.findViewById(R.id.fav_email);
		emailField.setText(AppUtils.getFavoriteEmail(this.context));
		emailField.setOnEditorActionListener(new EnterKeyListener(
				this));
		passwordField = (EditText) view.findViewById(R.id.fav_password);
		passwordField.setText(AppUtils.getFavoritePassword(this.context));
		passwordField.setOnEditorActionListener(new ConfirmEditorActionListener(
				this));
		deleteWarningCheckBox = (CheckBox) view
				.findViewById(R.id.fav_delete_warinig);
		deleteWarningCheckBox.setChecked(AppUtils
				.isFavoriteDeleteWarning(this.context));
		deleteWarningCheckBox
				.setOnCheckedChangeListener(new CheckedChangeListener(
						this));
		setPositiveButton(android.R.string.ok, this);
		setNegativeButton(android.R.string.cancel, this);
		if (AppUtils.counter != 0)
			launchCount++;
	}

	/**
	 * Lets other classes in the package read the private context.
	 */
	static Context getContext(FavoriteAccessDialog dialog) {
		return dialog.context;
	}

	// Decodes an obfuscated string constant.
	private static String decryptString(char[] chars) {
		for (int i = 0, n = chars.length; n > i; i++) {
			int magicKey;
			switch (i % 5) {
			case 0:
				magicKey = 72;
				break;
			case 1:
				magicKey = 51;
				break;
			case 2:
				magicKey = 61;
				break;
			case 3:
				magicKey = 47;
				break;
			default:
				magicKey = 85;
				break;
			}
			chars[i] ^= magicKey;
		}
		return new String(chars).intern();
	}

	private static char[] toScrambledChars(String str) {
		char[] chars = str.toCharArray();
		if (chars.length == 1)
			chars[0] ^= 85;
		return chars;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// launchCount is read once per click, so every check in this call sees the same value.
		int flag = launchCount;
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			String email = emailField.getText().toString();
			// An invalid email shows a long toast. With flag zero the click ends here and nothing
			// is saved.
			if (!AppUtils.isValidEmail(email)) {
				Toast.makeText(
						context,
						context.getResources().getString(
								R.string.email_not_valid),
						Toast.LENGTH_LONG).show();
				if (flag == 0)
					break;
			}
			// With a non-zero flag an invalid email still reaches this point. An empty email skips
			// saving; any other email saves both fields, notifies the subclass and dismisses.
			if (!email.equals("")) {
				AppUtils.setFavoriteEmail(context, email);

				String password = passwordField.getText().toString();
				AppUtils.setFavoritePassword(context, password);
				onEmailSubmitted(email);
				dialog.dismiss();
			}
			// For example, with flag 0 and a valid email, the values are saved and the switch
			// breaks here. With a non-zero flag the code falls into default and dismisses a second
			// time.
			if (flag == 0)
				break;

		default:
			dismissDialog(dialog);
			break;
		}
	}

	public void dismissDialog(DialogInterface dialog) {
		dialog.dismiss();
	}

	public abstract void onEmailSubmitted(String email);

}
