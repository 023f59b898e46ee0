/*
 * Cast consumer callbacks that show a long toast on the portal when the connection is suspended or
 * recovered, while device detection and failures are ignored. The two toast texts are built once,
 * at class load, by passing key strings through a positional XOR.
 */
package de.dradeto.soft;

import android.support.v7.media.MediaRouter;
import android.widget.Toast;

import com.google.sample.castcompanionlibrary.cast.callbacks.VideoCastConsumerImpl;

class CastToastCallbacks extends VideoCastConsumerImpl {

	/**
	 * Index 0 is shown on suspension and index 1 on recovery.
	 */
	private static final String[] strings = { decrypt(toKeyChars("")), decrypt(toKeyChars("")), };

	final Portal portal;

	/**
	 * Constructor.
	 *
	 * @param portal Portal
	 */
	CastToastCallbacks(final Portal portal) {
		this.portal = portal;
	}

	private static String decrypt(final char[] chars) {
		// Each character is XORed in place with the key for its position, so the passed array
		// itself is changed.
		for (int i = 0, l = chars.length; l > i; ++ i) chars[i] ^= stringDecrypt(i);
		return new String(chars).intern();
	}

	/**
	 * Key for the character at the given position.
	 */
	private static int stringDecrypt(final int index) {
		// Keys repeat every five positions; for example, index 7 gives 7 % 5 = 2 and key 0x34.
		switch (index % 5) {
		case 0: return 0x48;
		case 1: return 0x62;
		case 2: return 0x34;
		case 3: return 0x02;
		default: return 0x61;
		}
	}

	private static char[] toKeyChars(final String s) {
		final char[] chars = s.toCharArray();
		// Only a one-character string gets this extra XOR with 0x61 before the positional pass.
		// Other lengths pass through unchanged.
		if (chars.length == 1) {
			chars[0] ^= 0x61;
		}
		return chars;
	}

	@Override
	public void onConnectivityRecovered() {
		Toast.makeText(this.portal, strings[1], Toast.LENGTH_LONG).show();
	}

	@Override
	public void onCastDeviceDetected(final MediaRouter.RouteInfo info) {
	}

	@Override
	public void onFailed(final int resourceId, final int statusCode) {
	}

	@Override
	public void onConnectionSuspended(final int reason) {
		Toast.makeText(this.portal, strings[0], Toast.LENGTH_LONG).show();
	}
}
