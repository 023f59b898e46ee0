/*
 * Shows an error message in an alert that cannot be cancelled and has only an OK button.
 * newInstance stores the message in the fragment arguments, and onCreateDialog reads it back.
 * onAttach keeps the host activity as a VideoCastController, which getCastPlayer exposes.
 */
package de.dradeto.soft;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.google.sample.castcompanionlibrary.cast.player.VideoCastController;

public class ErrorDialogFragment extends DialogFragment {
	private static final String messageArgKey = xorDecode(toDecodeChars(""));

	private VideoCastController castPlayer;

	public static ErrorDialogFragment newInstance(String message) {
		ErrorDialogFragment instance = new ErrorDialogFragment();

		Bundle args = new Bundle();
		// Keeping the message in the arguments rather than in a field lets it survive when the
		// system recreates the fragment.
		args.putString(messageArgKey, message);
		instance.setArguments(args);

		return (instance);
	}

	static VideoCastController getCastPlayer(ErrorDialogFragment fragment) {
		return fragment.castPlayer;
	}

	private static String xorDecode(char[] chars) {
		int length = chars.length;

		for (int i = 0; length > i; i++) {
			char a1 = chars[i];
			int i1 = 0;

			switch (i % 5) {
				case 0:
					i1 = 117;
					break;
				case 1:
					i1 = 84;
					break;
				case 2:
					i1 = 117;
					break;
				case 3:
					i1 = 72;
					break;
				default:
					i1 = 22;
					break;
			}

			(chars)[i] = (char) (a1 ^ i1);
		}

		return (new String(chars).intern());
	}

	private static char[] toDecodeChars(String value) {
		char[] chars = value.toCharArray();

		if (chars.length == 1)
			chars[0] ^= 22;

		return (chars);
	}

	@Override
	public void onAttach(Activity activity) {
		// The cast throws ClassCastException if the host activity is not a VideoCastController.
		this.castPlayer = (VideoCastController) activity;
		super.onAttach(activity);
		// With cancelling disabled, back presses and outside taps do not close the dialog, so the
		// OK button is the only way to leave it.
		this.setCancelable(false);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		String message = getArguments().getString(messageArgKey);
		return new AlertDialog.Builder(getActivity()).setTitle(R.string.error)
				.setMessage(message)
				.setPositiveButton(R.string.ok, new ConfirmClickListener(this))
				.create();
	}
}
