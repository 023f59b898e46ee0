/*
 * Finishes a given activity when a broadcast arrives whose action matches a name decoded once when
 * the class loads. The receiver keeps the activity passed to its constructor and calls finish on
 * it from onReceive; broadcasts with any other action are ignored.
 */
package de.dradeto.soft;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ActivityFinishReceiver extends BroadcastReceiver
{
	final BaseActivity activity;
	
	public ActivityFinishReceiver( BaseActivity inactivity )
	{
	    activity = inactivity;
	}
	
	/**
	 * Computed once at class load by decodeChars then decodeString; onReceive compares each
	 * incoming action to it with equals, so the match is exact and case-sensitive.
	 */
	private static final String actionName = decodeString( decodeChars( "" ) );
	
	// XOR-decodes the characters with a five-byte repeating key
	private static final String decodeString(char strChars[]) {
		final int divider = 5;
		for (int i = 0, l = strChars.length; l > i; ++i) {
			char ch = strChars[i];
			switch (i % divider) {
			case 1:
				ch ^= 79;
				break;
			case 0:
				ch ^= 57;
				break;
			case 2:
				ch ^= 5;
				break;
			case 3:
				ch ^= 61;
				break;
			default:
				ch ^= 109;
			}
			strChars[i] = ch;
		}

		return new String(strChars).intern();
	}

	private static final char[] decodeChars(String s) {
		final char decodedChars[] = s.toCharArray();
		if (decodedChars.length == 1)
			decodedChars[0] ^= 109;
		return decodedChars;
	}
		
    @Override
	public void onReceive(Context context, Intent intent)
	{
    	if( intent.getAction().equals( actionName ) )
    	{
			activity.finish();
    	}
	}
}
