/*
 * Extracts a value, cuts it at an inner marker when that marker appears after position 0, then
 * rewrites one substring. parseValue stores the outcome and getValue reads it.
 */
package de.dradeto.soft.service;

import de.dradeto.soft.AppSettings;

public class ValueExtractor {
	/**
	 * Four entries are decoded once at class load. Index 1 is the extraction argument, index 3 the
	 * cut marker, and index 2 is replaced by index 0.
	 */
	private static final String[] LITERALS = { 
		decodeChars(splitChars("")), decodeChars(splitChars("")),
		decodeChars(splitChars("")), decodeChars(splitChars("")),
	};
	
	private String  value;

	public ValueExtractor() {
	    reset();
    }
	/**
	 * XORs each character with a key chosen by index modulo 5 (125, 104, 52, 88, 85), then interns
	 * the result.
	 */
	private static String decodeChars(char[] chars) {

		  for (int i = 0, length = chars.length; i < length; ++i) {
		     char c = chars[i];
		     switch (i % 5) {
			     case 0 : {
			    	c ^= 125;
			     }
			     break;
			     case 1 : {
			    	c ^= 104;
			     }
			     break;
			     case 2 : {
			    	c ^= 52;
			     }
			     break;
			     case 3 : {
			    	c ^= 88;
			     }
			     break;
			     default : {
			    	c ^= 85;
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
            chars[0] ^= 85;
        }
        return chars;
    }			
	public String getValue() {
		
		return this.value;
	}	
	public boolean parseValue(String text) {
		
		String extractedString = AppSettings.extractValue(text, LITERALS[1], "");
		// A marker at position 0 counts as absent, so no cut is made.
		if (extractedString.indexOf(LITERALS[3]) > 0) {
			int markerPosition     = AppSettings.indexOfMarker(extractedString, LITERALS[3], 0);
			// The position comes from AppSettings.indexOfMarker; if it is out of range, the
			// exception is swallowed and the string stays uncut.
			try {
				extractedString = extractedString.substring(0, markerPosition);
			}
			catch (IndexOutOfBoundsException e) {
			}
		}
		// Every LITERALS[2] becomes LITERALS[0]. Returns true on every path that finishes.
		value = extractedString.replace(LITERALS[2], LITERALS[0]);
		return true;
	}	
	public void reset() {
		
		value = "";
	}
}
