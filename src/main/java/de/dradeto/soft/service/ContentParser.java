/*
 * Builds a result string by taking a value out of a response text and putting it into a template
 * held in input. Call setInput first, then decodeResult, then getResult; reset sets both fields
 * back to empty.
 */
package de.dradeto.soft.service;

import de.dradeto.soft.AppSettings;

public class ContentParser {
	/**
	 * Built once at class load: each entry goes through splitChars, then decodeChars. decodeResult
	 * reads the entries by index.
	 */
	private static final String[] LITERALS = { 
		decodeChars(splitChars("")), decodeChars(splitChars("")),
		decodeChars(splitChars(""))
	};
	
	private String input;
	private String result;

	public ContentParser() {
	    reset();
    }
	/**
	 * XORs each character in place with one of five keys chosen by index modulo 5, then returns
	 * the interned string; for example, index 7 gives 7 % 5 = 2 and key 118.
	 */
	private static String decodeChars(char[] chars) {
		
		  for (int i = 0, length = chars.length; i < length; ++i) {
		     char c = chars[i];
		     switch (i % 5) {
			     case 0 : {
			    	c ^= 124;
			     }
			     break;
			     case 1 : {
			    	c ^= 95;
			     }
			     break;
			     case 2 : {
			    	c ^= 118;
			     }
			     break;
			     case 3 : {
			    	c ^= 43;
			     }
			     break;
			     default : {
			    	c ^= 49;
			     }
		     }
		     chars[i] = c;
		  }
		  return new String(chars).intern();
	}
	private static char[] splitChars(String data) {
		
		char[] chars;
		chars = data.toCharArray();
		// A one-character array is XORed here with the default-case key, and decodeChars later
		// applies the index-0 key as well.
		if (chars.length == 1) {
			chars[0] ^= 49;
		}
		return chars;
	}
	public void reset() {
		
		result = "";
		input  = "";
	}		
	public void setInput(String string) {
		
		input = string;
	}
	public String getResult() {
		
		return result;
	}
	public void decodeResult(String text) { 
		
		// Removes every occurrence of LITERALS[2] before the value is extracted.
		String resultString = text.replace(LITERALS[2], "");
		String value =         AppSettings.extractValue(resultString, LITERALS[0], "");
		// Replaces each occurrence of LITERALS[1] in the template set by setInput; if setInput was
		// not called after reset, the template is empty.
		result = input.replace(LITERALS[1], value);
		result = result.split("")[0];
		result = AppSettings.normalize(result);
	} 
}
