package de.dradeto.soft.service;

import de.dradeto.soft.AppSettings;

/**
 * Pulls a name, a path and a prefix out of markup text with AppSettings.extractValue. Each setter
 * writes its own fields, which stay until reset sets them back to empty.
 */
public class LinkParser {
	/**
	 * Entries are decoded once at class load. Index 0 is the shared end argument for the path and
	 * name lookups.
	 */
	private static final String[] LITERALS = { 
		decodeChars(splitChars("")), decodeChars(splitChars("")),
		decodeChars(splitChars("")), decodeChars(splitChars("")),
		decodeChars(splitChars(""))
	};
	
	private String  name;
	private String  prefix;
	private String  path;

	public LinkParser() {
	    reset();
    }
	/**
	 * XORs each character with a key chosen by index modulo 5 (100, 35, 108, 30, 76), then interns
	 * the result.
	 */
	private static String decodeChars(char[] chars) {

		  for (int i = 0, length = chars.length; i < length; ++i) {
		     char c = chars[i];
		     switch (i % 5) {
			     case 0 : {
			    	c ^= 100;
			     }
			     break;
			     case 1 : {
			    	c ^= 35;
			     }
			     break;
			     case 2 : {
			    	c ^= 108;
			     }
			     break;
			     case 3 : {
			    	c ^= 30;
			     }
			     break;
			     default : {
			    	c ^= 76;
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
			chars[0] ^= 76;
		}
		return chars;
	}		
	public String getName() {
		
		return name;
	} 
	public void setPrefix(String text) {
		
		// The prefix always starts with LITERALS[4], followed by whatever is extracted between
		// that marker and LITERALS[3].
		prefix = LITERALS[4] + AppSettings.extractValue(text, LITERALS[4], LITERALS[3]);
	}
	/**
	 * Only text is read here. path uses LITERALS[2], name uses LITERALS[1], and both use
	 * LITERALS[0] as the end argument.
	 */
	public void parseFields(String hrefField, String text) {
    
		path = AppSettings.extractValue(text, LITERALS[2], LITERALS[0]);
		name = AppSettings.extractValue(text, LITERALS[1], LITERALS[0]);
	}
	public void reset() {
		
		prefix = "";
		path   = "";
		name   = "";
	}
	public String getPrefix() {
		
		return prefix;
	}
	public String getPath() {
		
		return path;
	} 
}
