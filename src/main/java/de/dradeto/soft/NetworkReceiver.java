/*
 * Receives a broadcast whose intent extra holds an encoded JSON request. It pulls an action type
 * and a URL out of that request, records the action on the Portal and hands the URL to the portal
 * to load or play. The seven lookup keys are built once into a static array. keys[1] names both
 * the intent extra and the action field, keys[0] the URL field and keys[6] the charset used for
 * URL decoding, while keys[3], keys[4] and keys[5] pick the branch.
 */
package de.dradeto.soft;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import de.dradeto.soft.rest.RequestType;

class NetworkReceiver extends BroadcastReceiver {

	final Portal portal;
	private static final String keys[] = { decryptString(toScrambledChars("")),
			decryptString(toScrambledChars("")), decryptString(toScrambledChars("")),
			decryptString(toScrambledChars("")), decryptString(toScrambledChars("")),
			decryptString(toScrambledChars("")), decryptString(toScrambledChars("")) };
	
	NetworkReceiver(Portal activity) {
		this.portal = activity;
	}

	// Decodes an obfuscated string constant.
	private static String decryptString(char[] chars) {
		for (int i = 0, n = chars.length; n > i; i++) {
			int magicKey;
			switch (i % 5) {
			case 0:
				magicKey = 63;
				break;
			case 1:
				magicKey = 119;
				break;
			case 2:
				magicKey = 93;
				break;
			case 3:
				magicKey = 37;
				break;
			default:
				magicKey = 56;
				break;
			}
			chars[i] ^= magicKey;
		}
		return new String(chars).intern();
	}

	private static char[] toScrambledChars(String str) {
		char[] chars = str.toCharArray();
		if (chars.length == 1)
			chars[0] ^= 56;
		return chars;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The pending action is cleared first, so a broadcast without a usable payload leaves no
		// stale action behind.
		Portal.setPendingAction(portal, "");
		if (intent.getStringExtra(keys[1]) != null) {
			String requestJson = AppUtils.decodeString(intent.getStringExtra(keys[1]));
			// A parse failure is only logged and leaves json null, which skips all further
			// handling.
			JSONObject json = null;
			try {
				json = new JSONObject(requestJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (json != null) {
				String actionType = "";
				if (json.has(keys[1])) {
					try {
						actionType = json.getString(keys[1]);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				String encodedUrl = "";
				if (json.has(keys[0])) {
					try {
						encodedUrl = json.getString(keys[0]);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// The URL is decoded in two steps, first by AppUtils.decodeString and then by
					// URL-decoding with charset keys[6]. An unsupported charset resets the URL to
					// empty, which blocks the dispatch below.
					String baseUrl = AppUtils.decodeString(encodedUrl);
					try {
						encodedUrl = URLDecoder.decode(baseUrl, keys[6]);
					} catch (UnsupportedEncodingException e) {
						encodedUrl = "";
						e.printStackTrace();
					}
				}
				if (json.has(keys[2])) {
					try {
						json.getString(keys[2]);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// The action is recorded even when the URL turns out empty.
				Portal.setPendingAction(portal, actionType);
				// Both the action and the URL must be non-empty before a toast is shown and a URL
				// is loaded.
				if ((!actionType.equals("")) && (!encodedUrl.equals(""))) {
					AppUtils.showToast(portal, portal.getResources().getString(R.string.wait_generate_link), 0);
					if (actionType.equals(keys[5])) {
						Portal.loadUrlFor(portal, encodedUrl, RequestType.LINK);
					}
					if (actionType.equals(keys[3])) {
						// A URL containing keys[4] goes to playYoutubeUrl. The method returns
						// there only while BaseActivity.pendingFlag is 0; otherwise the same URL
						// is also loaded as a LINK request.
						if (encodedUrl.contains(keys[4])) {
							portal.playYoutubeUrl(encodedUrl);
							if (BaseActivity.pendingFlag == 0) {
								return;
							}
						}
						Portal.loadUrlFor(portal, encodedUrl, RequestType.LINK);
					}
				}
			}
		}
	}
}
