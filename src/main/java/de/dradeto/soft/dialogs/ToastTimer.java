/*
 * Shows a toast for a caller-chosen time. showFor sets the toast's own length to LENGTH_SHORT and
 * starts a ToastRepeater with the total duration and the toast. label is a public constant built
 * with the class's string helper.
 */
package de.dradeto.soft.dialogs;

import android.widget.Toast;

public class ToastTimer {

	public static final String label = decryptString(toScrambledChars(""));

	public static void showFor(Toast toast, long duration) {
		// The toast's own length is fixed at short; the total display time comes only from
		// duration.
		toast.setDuration(Toast.LENGTH_SHORT);
		new ToastRepeater(duration, toast).start();
	}

	// Decodes an obfuscated string constant.
	private static String decryptString(char[] chars) {
		for (int i = 0, n = chars.length; n > i; i++) {
			int magicKey;
			switch (i % 5) {
			case 0:
				magicKey = 32;
				break;
			case 1:
				magicKey = 44;
				break;
			case 2:
				magicKey = 81;
				break;
			case 3:
				magicKey = 105;
				break;
			default:
				magicKey = 21;
				break;
			}
			chars[i] ^= magicKey;
		}
		return new String(chars).intern();
	}

	private static char[] toScrambledChars(String str) {
		char[] chars = str.toCharArray();
		if (chars.length == 1)
			chars[0] ^= 21;
		return chars;
	}
}
