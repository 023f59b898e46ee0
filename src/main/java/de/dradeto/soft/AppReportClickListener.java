/*
 * On click, builds an Intent from a table of five decoded strings that supply the action, MIME
 * type and extra keys. It attaches the app's name-and-version message and starts it from the
 * owning Portal.
 */
package de.dradeto.soft;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * Starts an external activity on click and shows a toast when no activity is found.
 */
class AppReportClickListener implements View.OnClickListener {

	/**
	 * Indexes used by onClick: 1 is the action, 4 the type, 3 and 2 extra keys, and 0 the single
	 * array element.
	 */
	private static final String[] strings = { decrypt(toKeyChars("")), decrypt(toKeyChars("")),
			decrypt(toKeyChars("")), decrypt(toKeyChars("")), decrypt(toKeyChars("")), };

	final Portal portal;

	/**
	 * @param portal owning activity.
	 */
	AppReportClickListener(final Portal portal) {
		this.portal = portal;
	}

	private static String decrypt(final char[] chars) {
		// Each char is XOR-ed in place with the key for its position, and the result is interned.
		for (int i = 0, l = chars.length; l > i; ++ i) chars[i] ^= stringDecrypt(i);
		return new String(chars).intern();
	}

	/**
	 * Key for the character at the given position.
	 */
	private static int stringDecrypt(final int index) {
		switch (index % 5) {
		case 0: return 0x71;
		case 1: return 0x35;
		case 2: return 0x57;
		case 3: return 0x65;
		default: return 0x3c;
		}
	}

	private static char[] toKeyChars(final String s) {
		final char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x3c;
		}
		return chars;
	}

	@Override
	public void onClick(final View view) {
		// Placed in an array because this extra is sent as a String[].
		final String[] cc = new String[] { strings[0] };
		final Intent intent = new Intent(strings[1]);
		intent.setType(strings[4]);
		intent.putExtra(strings[3], cc);
		intent.putExtra(strings[2], AppUtils.buildMessage(this.portal));
		try {
			this.portal.startActivity(intent);
		} catch (final ActivityNotFoundException e) {

			// Without a matching activity the user gets a long toast instead of a crash.
			Toast.makeText(this.portal, this.portal.getResources().getString(R.string.run_activity_not_found),
					Toast.LENGTH_LONG).show();
		}
	}
}
