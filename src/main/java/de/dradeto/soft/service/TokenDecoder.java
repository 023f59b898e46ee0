/*
 * Decodes Base64 text into bytes, turns them into a string and extracts one value from it with
 * KEY. decodeAndStore writes decodedValue and getDecodedValue reads it.
 */
package de.dradeto.soft.service;

import android.util.Base64;

import de.dradeto.soft.AppSettings;

public class TokenDecoder {
	private static final String KEY                = decodeChars(splitChars(""));
	
	private String        decodedValue;
	
	public TokenDecoder() {
	    reset();
    }
	/**
	 * XORs each character with a key chosen by index modulo 5 (66, 50, 48, 53, 1), then interns
	 * the result.
	 */
	private static String decodeChars(char[] chars) {

		  for (int i = 0, length = chars.length; i < length; ++i) {
		     char c = chars[i];
		     switch (i % 5) {
			     case 0 : {
			    	c ^= 66;
			     }
			     break;
			     case 1 : {
			    	c ^= 50;
			     }
			     break;
			     case 2 : {
			    	c ^= 48;
			     }
			     break;
			     case 3 : {
			    	c ^= 53;
			     }
			     break;
			     default : {
			    	c ^= 1;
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
			chars[0] ^= 1;
		}
		return chars;
	}	
	public void reset() {
		
		decodedValue = "";
	}	
	/**
	 * The key parameter is not read; only KEY guides the extraction.
	 */
	public boolean decodeAndStore(String key, String base64Text) {
		
	    byte[] urlData = null;
	    try {
	      urlData = Base64.decode(base64Text, Base64.NO_PADDING + Base64.NO_WRAP);
	    } catch (IllegalArgumentException e) {
	      e.printStackTrace();
	      // Invalid Base64 returns false and leaves decodedValue as it was before the call.
	      return false;
	    }	    
	    if (urlData != null) {
	    	// The bytes are turned into a string with the platform default charset.
	    	decodedValue = new String(urlData);
	    	decodedValue =  AppSettings.extractValue(decodedValue, KEY, "");
	    }
	    return true;
	}	
	public String getDecodedValue() {
			
		return decodedValue;
	}
}
