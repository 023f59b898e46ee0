package de.dradeto.soft.service;

import de.dradeto.soft.AppSettings;

/**
 * Fills placeholders in an id string with a value extracted from a JSON text, and keeps the
 * outcome until reset.
 */
public class ReplaceParser {
	/**
	 * Index 0 is the placeholder to replace and index 1 is the extraction argument; both are
	 * decoded once at class load.
	 */
	private static final String[] LITERALS = { 
		decodeChars(splitChars("")), decodeChars(splitChars(""))
	};
	private String result = "";
	
	public ReplaceParser() {
	    reset();
	}
	/**
	 * XORs each character with a key chosen by index modulo 5 (53, 105, 89, 119, 57), then interns
	 * the result.
	 */
	private static String decodeChars(char[] chars) {

		  for (int i = 0, length = chars.length; i < length; ++i) {
		     char c = chars[i];
		     switch (i % 5) {
			     case 0 : {
			    	c ^= 53;
			     }
			     break;
			     case 1 : {
			    	c ^= 105;
			     }
			     break;
			     case 2 : {
			    	c ^= 89;
			     }
			     break;
			     case 3 : {
			    	c ^= 119;
			     }
			     break;
			     default : {
			    	c ^= 57;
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
			chars[0] ^= 57;
		}
		return chars;
	}	
	public String getResult() {
		
		return result;
	} 
	/**
	 * Every occurrence of LITERALS[0] in periodId becomes the extracted value, and result is
	 * overwritten on each call. For example, a periodId with two placeholders gets the value
	 * inserted twice. Returns true on every path that finishes.
	 */
	public boolean replaceAndStore(String periodId, String jsonRootElement) {
		
		String replaceValue = AppSettings.extractValue(jsonRootElement, LITERALS[1], "");
		result              = periodId.replace(LITERALS[0], replaceValue);
		return true;
	}	
	public void reset() {
		
		result = "";
	}
}
