/*
 * Builds a token by joining a project token, KEY and a relative path extracted from a path.
 * buildToken stores the token and getToken reads it.
 */
package de.dradeto.soft.service;

import de.dradeto.soft.AppSettings;

public class TokenBuilder {
	/**
	 * Decoded once at class load. It serves both as the extraction argument and as the separator
	 * in the joined token.
	 */
	private static final String KEY = decodeChars(splitChars(""));
	
	private String token        = "";
	
	public TokenBuilder() {
	    reset();
    }
	/**
	 * XORs each character with a key chosen by index modulo 5 (92, 48, 39, 73, 66), then interns
	 * the result.
	 */
	private static String decodeChars(char[] chars) {

		  for (int i = 0, length = chars.length; i < length; ++i) {
		     char c = chars[i];
		     switch (i % 5) {
			     case 0 : {
			    	c ^= 92;
			     }
			     break;
			     case 1 : {
			    	c ^= 48;
			     }
			     break;
			     case 2 : {
			    	c ^= 39;
			     }
			     break;
			     case 3 : {
			    	c ^= 73;
			     }
			     break;
			     default : {
			    	c ^= 66;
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
			chars[0] ^= 66;
		}
		return chars;
	}		
	public String getToken() {
		
		return token;
	}	
	public boolean buildToken(String projectToken, String path) {

		String relPath = AppSettings.extractValue(path, KEY, "");
		// For example, project token "p" and relPath "r" give "p" + KEY + "r". Returns true on
		// every path that finishes.
		token = projectToken + KEY + relPath;
		return true;
	}	
	public void reset() {
		
		token = "";
	}		
}
