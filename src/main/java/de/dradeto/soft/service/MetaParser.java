package de.dradeto.soft.service;

import de.dradeto.soft.AppSettings;

/**
 * Holds a normalized name and a value extracted from a JSON text. setName and storeKeyAndValue
 * write the fields independently, and reset clears all three.
 */
public class MetaParser {
	/**
	 * Decoded once at class load; it is the lookup argument for the value extraction.
	 */
	private static final String KEY                = decodeChars(splitChars(""));

	private String  name = "";
	private String  key = "";
	private String  value = "";
	
	public MetaParser() {
	    reset();
	}
	/**
	 * XORs each character with a key chosen by index modulo 5 (111, 25, 103, 86, 40), then interns
	 * the result.
	 */
	private static String decodeChars(char[] chars) {

		  for (int i = 0, length = chars.length; i < length; ++i) {
		     char c = chars[i];
		     switch (i % 5) {
			     case 0 : {
			    	c ^= 111;
			     }
			     break;
			     case 1 : {
			    	c ^= 25;
			     }
			     break;
			     case 2 : {
			    	c ^= 103;
			     }
			     break;
			     case 3 : {
			    	c ^= 86;
			     }
			     break;
			     default : {
			    	c ^= 40;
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
			chars[0] ^= 40;
		}
		return chars;
	}	
	public void reset() {
		
		name  = "";
		value = "";
		key   = "";
	}
	public void setName(String attributeName) {
		
		// The name is stored only in its AppSettings.normalize form.
		name = AppSettings.normalize(attributeName);
	}
	/**
	 * Stores the key as given and the value extracted with KEY. Returns true on every path that
	 * finishes.
	 */
	public boolean storeKeyAndValue(String attributeKey, String jsonRootElement) {
		
		key   = attributeKey;
		value = AppSettings.extractValue(jsonRootElement, KEY, "");
		return true;
	}
	public String getName() {
		
		return name;
	}	
	public String getValue() {
		
		return value;
	}
}
