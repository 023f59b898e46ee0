package de.dradeto.soft.service;

import de.dradeto.soft.AppSettings;

/**
 * Pulls a url or a token out of a page source, and builds a url from a key template and an id
 * found before a marker. parseFields must run before extractUrl, because it sets key and marker,
 * and it first resets every field, url and token included. parseSource works on its own.
 */
public class ResponseParser {
	/**
	 * Twelve entries are decoded once at class load. parseSource uses indexes 0 to 5, parseFields
	 * uses 6 to 10, and extractUrl uses 11 as the placeholder in key.
	 */
	private static final String[] LITERALS = { 
		decodeChars(splitChars("")), decodeChars(splitChars("")),
		decodeChars(splitChars("")), decodeChars(splitChars("")),
		decodeChars(splitChars("")), decodeChars(splitChars("")),
		decodeChars(splitChars("")), decodeChars(splitChars("")),
		decodeChars(splitChars("")), decodeChars(splitChars("")),
		decodeChars(splitChars("")), decodeChars(splitChars("")),
	};
	
	private String  url;
	private String  id;
	private String  source;
	private String  rawValue;
	private String  label;
	private String  key;
	private String  marker;
	private String  token;
	
	public ResponseParser() {
	    reset();
    }
	/**
	 * XORs each character with a key chosen by index modulo 5 (62, 68, 17, 127, 74), then interns
	 * the result.
	 */
	private static String decodeChars(char[] chars) {

		  for (int i = 0, length = chars.length; i < length; ++i) {
		     char c = chars[i];
		     switch (i % 5) {
			     case 0 : {
			    	c ^= 62;
			     }
			     break;
			     case 1 : {
			    	c ^= 68;
			     }
			     break;
			     case 2 : {
			    	c ^= 17;
			     }
			     break;
			     case 3 : {
			    	c ^= 127;
			     }
			     break;
			     default : {
			    	c ^= 74;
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
			chars[0] ^= 74;
		}
		return chars;
	}
	public String getUrl() {
		
		return url;
	}
	public boolean parseSource(String text) {
		
		// Rewrites both LITERALS[0] and LITERALS[5] to LITERALS[1] before any search, so the
		// searches below see the unified form.
		source = text.replace(LITERALS[0], LITERALS[1]);
		source = source.replace(LITERALS[5], LITERALS[1]);
		// a token means no url was found
		if (source.indexOf(LITERALS[4]) > 0) {
			token = AppSettings.extractValue(source, LITERALS[4], "");
			return false;
		}
		// Both url lookups may run; when both markers are present, the LITERALS[3] result wins
		// because it is assigned last.
		if (source.indexOf(LITERALS[2]) > 0) {
			url = AppSettings.extractValue(source, LITERALS[2], "");
		}
		if (source.indexOf(LITERALS[3]) > 0) {	
			url = AppSettings.extractValue(source, LITERALS[3], "");
		}
		return true;
	}
	public void reset() {
		
		url      = "";
		id       = "";
		source   = "";
		rawValue = "";
		label    = "";
		key      = "";
		marker   = "";
		token    = "";
	}		
	public void parseFields(String json) {
		
		// Clearing first means that url and token from an earlier parseSource are lost.
		reset();		
		rawValue = AppSettings.extractValue(json, LITERALS[9], LITERALS[10]);
		// label is rawValue with LITERALS[8] in front of it.
		label    = LITERALS[8] + rawValue;
		key      = AppSettings.extractValue(json, LITERALS[6], LITERALS[9]);
		marker   = AppSettings.extractValue(json, LITERALS[7], LITERALS[10]);	
	}
	public String getToken() {
		
		return token;
	}	
	public void extractUrl(String text) {   
		
		// A match at position 0 counts as no match. When there is no match, url keeps its previous
		// value.
		if (text.indexOf(marker) > 0) {
			int markerPosition = text.indexOf(marker);
			// the id is the 22 characters before the one preceding the marker
			int fromIndex      = markerPosition - 23;
			int toIndex        = markerPosition - 1;
			String idSubstring = "";
			try {
				idSubstring = text.substring(fromIndex, toIndex);
			}
			catch (IndexOutOfBoundsException e) {
			}
			// Each LITERALS[11] in key is replaced by the id, which may be empty.
			url = key.replace(LITERALS[11], idSubstring);
		}
	}
	public String getLabel() {
	
		return label;
	}
}
