/*
 * Pulls a text out of a source with AppSettings.extractValue, then strips two substrings from it.
 * cleanText stores the outcome, getText reads it, and reset empties it.
 */
package de.dradeto.soft.service;

import de.dradeto.soft.AppSettings;

public class TextCleaner {
	/**
	 * Index 0 is the extraction argument; indexes 2 and 1 are removed. All three are decoded once
	 * at class load.
	 */
	private static final String[] LITERALS = { 
		decodeChars(splitChars("")), decodeChars(splitChars("")),
		decodeChars(splitChars(""))
	};
	
	private String text = "";

	public TextCleaner() {
	    reset();
    }
	/**
	 * XORs each character with a key chosen by index modulo 5 (95, 122, 40, 74, 81), then interns
	 * the result.
	 */
	private static String decodeChars(char[] chars) {

		  for (int i = 0, length = chars.length; i < length; ++i) {
		     char c = chars[i];
		     switch (i % 5) {
			     case 0 : {
			    	c ^= 95;
			     }
			     break;
			     case 1 : {
			    	c ^= 122;
			     }
			     break;
			     case 2 : {
			    	c ^= 40;
			     }
			     break;
			     case 3 : {
			    	c ^= 74;
			     }
			     break;
			     default : {
			    	c ^= 81;
			     }
		     }
		     chars[i] = c;
		  }
		  return new String(chars).intern();
	}
	private static char[] splitChars(String data) {
		
		char[] chars;
		chars = data.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 81;
		}
		return chars;
	}	
	public void reset() {
		
		text = "";
	}

	public boolean cleanText(String source) {
	
		String value = AppSettings.extractValue(source, LITERALS[0], "");
		// LITERALS[2] is removed before LITERALS[1]. Removing one can join pieces of the other, so
		// swapping the two calls can change the result.
		value = value.replace(LITERALS[2], "");
		text  = value.replace(LITERALS[1], "");
		// Returns true on every path that finishes.
		return true;
	}
	public String getText() {
		
		return text;
	} 
}
