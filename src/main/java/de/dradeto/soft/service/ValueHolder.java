/*
 * Extracts one value from a path segment with KEY. parseValue overwrites the value on each call,
 * getValue reads it, and reset empties it.
 */
package de.dradeto.soft.service;

import de.dradeto.soft.AppSettings;

public class ValueHolder {
	/**
	 * Decoded once at class load; it is the only extraction argument.
	 */
	private static final String KEY = decodeChars(splitChars(""));
	
	private String value = "";

	public ValueHolder() {
	    reset();
    }
	/**
	 * XORs each character with a key chosen by index modulo 5 (121, 20, 101, 19, 61), then interns
	 * the result.
	 */
	private static String decodeChars(char[] chars) {

		  for (int i = 0, length = chars.length; i < length; ++i) {
		     char c = chars[i];
		     switch (i % 5) {
			     case 0 : {
			    	c ^= 121;
			     }
			     break;
			     case 1 : {
			    	c ^= 20;
			     }
			     break;
			     case 2 : {
			    	c ^= 101;
			     }
			     break;
			     case 3 : {
			    	c ^= 19;
			     }
			     break;
			     default : {
			    	c ^= 61;
			     }
		     }
		     chars[i] = c;
		  }
		  return new String(chars).intern();
	}
	private static char[] splitChars(String data) {
		
		char[] chars;
		chars = data.toCharArray();
		// A single character is XORed with 61 here, and again with 121 in decodeChars.
		if (chars.length == 1) {
			chars[0] ^= 61;
		}
		return chars;
	}	
	public void reset() {
		
		value = "";
	}		
	public void parseValue(String pathSegment) {
		
		value = AppSettings.extractValue(pathSegment, KEY, "");
	}
	public String getValue() {
		
		return value;
	}
}
