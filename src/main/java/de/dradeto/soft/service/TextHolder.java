/*
 * Holds a template text and a normalized decoded string, and can replace KEY in the template with
 * normalized input. Call storeText before replaceInText, because replaceInText edits whatever text
 * currently holds.
 */
package de.dradeto.soft.service;

import de.dradeto.soft.AppSettings;

public class TextHolder {
	/**
	 * Decoded once at class load; it is the placeholder that replaceInText substitutes.
	 */
	private static final String KEY                = decodeChars(splitChars(""));
	
	private String text;
	private String decoded;
	
	public TextHolder() {
	    reset();
    }
	/**
	 * XORs each character with a key chosen by index modulo 5 (54, 126, 77, 87, 78), then interns
	 * the result.
	 */
	private static String decodeChars(char[] chars) {

		  for (int i = 0, length = chars.length; i < length; ++i) {
		     char c = chars[i];
		     switch (i % 5) {
			     case 0 : {
			    	c ^= 54;
			     }
			     break;
			     case 1 : {
			    	c ^= 126;
			     }
			     break;
			     case 2 : {
			    	c ^= 77;
			     }
			     break;
			     case 3 : {
			    	c ^= 87;
			     }
			     break;
			     default : {
			    	c ^= 78;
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
			chars[0] ^= 78;
		}
		return chars;
	}		
	public String getDecoded() {
		
		return decoded;
	}	
	public void replaceInText(String string) {
		
		String normalized = AppSettings.normalize(string);
		// Replacements add up: each call edits the text left by the previous call, not the
		// original.
		text = text.replace(KEY, normalized);
	}
	public void storeText(String originalText, String string) {
		
		// decoded holds the normalized form, while text keeps originalText exactly as given.
		decoded = AppSettings.normalize(string);
		text    = originalText;
	}	
	public void reset() {
		
		text    = "";
		decoded = "";
	}		
	public String getText() {
		
		return text;
	}
}
