/*
 * Lets activity subclasses share one broadcast action. A static action name and a matching
 * IntentFilter are built once. Each instance owns an ActivityFinishReceiver, which
 * registerStateReceiver and unregisterStateReceiver attach and detach, and broadcastStateAction
 * sends an Intent carrying that action.
 */
package de.dradeto.soft;

import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentActivity;

public abstract class BaseActivity extends FragmentActivity {
	
	private ActivityFinishReceiver receiver = new ActivityFinishReceiver(this);
	/**
	 * Declared above actionFilter because static fields initialize in text order and createFilter
	 * reads this value.
	 */
	public static final String actionName = decodeChars(prepareChars(""));
	public static final IntentFilter actionFilter = createFilter();
	/**
	 * Starts at 0; FavoriteButton and ScaleImageView take other branches when it is nonzero.
	 */
	public static int pendingFlag;

	protected void unregisterStateReceiver() {
		unregisterReceiver(receiver);
	}
	
	private static IntentFilter createFilter() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(actionName);
		return intentFilter;
	}
	
	protected void registerStateReceiver() {
		registerReceiver(receiver, actionFilter);
	}
	
	protected void broadcastStateAction() {
		Intent intent = new Intent(actionName);
		sendBroadcast(intent);
	}

	private static String decodeChars(char[] chars) {
		int length = chars.length;
		int i = 0;
		while(length > i) {
			char ch = chars[i];
			char key;
			switch(i % 5) {
			case 0: {
				key = 'S';
				break;
			}
			case 1: {
				key = ']';
				break;
			}
			case 2: {
				key = '\u0011';
				break;
			}
			case 3: {
				key = 'j';
				break;
			}
			default: {
				key = 'o';
			}
			}

			chars[i] = ((char)(ch ^ key));
			++i;
		}

		return new String(chars).intern();
	}

	private static char[] prepareChars(String str) {
		char[] chars = str.toCharArray();
		if(chars.length == 1) {
			chars[0] = ((char)(chars[0] ^ 'o'));
		}

		return chars;
	}
}
