/*
 * Pulls a single string value out of a JSON response, and falls back to plain text extraction when
 * the JSON path gives nothing. parseJson writes value and getValue reads it. Nothing clears value
 * at the start of a parse, so call reset between unrelated inputs.
 */
package de.dradeto.soft.service;

import de.dradeto.soft.AppSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonTokenParser {
	/**
	 * Built once at class load through splitChars, then decodeChars. parseJson uses index 4 as the
	 * nested object key, indexes 1 and 0 as its preferred and fallback fields, and indexes 3 and 2
	 * as text extraction markers.
	 */
	private static final String[] LITERALS = { 
		decodeChars(splitChars("")), decodeChars(splitChars("")),
		decodeChars(splitChars("")), decodeChars(splitChars("")),
		decodeChars(splitChars(""))
	};

	private String value = "";

	public JsonTokenParser() {
		reset();
	}
	/**
	 * XORs each character with a key chosen by index modulo 5 (63, 69, 90, 51, 26), then interns
	 * the result.
	 */
	private static String decodeChars(char[] chars) {

		  for (int i = 0, length = chars.length; i < length; ++i) {
		     char c = chars[i];
		     switch (i % 5) {
			     case 0 : {
			    	c ^= 63;
			     }
			     break;
			     case 1 : {
			    	c ^= 69;
			     }
			     break;
			     case 2 : {
			    	c ^= 90;
			     }
			     break;
			     case 3 : {
			    	c ^= 51;
			     }
			     break;
			     default : {
			    	c ^= 26;
			     }
		     }
		     chars[i] = c;
		  }
		  return new String(chars).intern();
	}
	private static char[] splitChars(String data) {
		
		char[] chars;
		chars = data.toCharArray();
		// A single character is XORed with 26 here, and again with 63 in decodeChars.
		if (chars.length == 1) {
			chars[0] ^= 26;
		}
		return chars;
	}
	public void reset() {
		
		value = "";
	}	
	public void parseJson(String result) {
		
		JSONObject rootJson = null;
		// Becomes true only when a non-empty string was read from the nested object; it decides
		// whether the text fallback runs.
		boolean retrieved   = false;
		try {
			// A parse failure leaves rootJson null, so control skips straight to the text
			// fallback.
			rootJson = new JSONObject(result);
		} catch (JSONException e1) {
			e1.printStackTrace();
		} 
		if (rootJson != null) {
			if (rootJson.has(LITERALS[4])) {
				JSONObject metaJson = null;
				try {
					metaJson = rootJson.getJSONObject(LITERALS[4]);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (metaJson != null) {
					if (metaJson.has(LITERALS[0]) == true || metaJson.has(LITERALS[1]) == true) {
						// The LITERALS[1] field is tried first; LITERALS[0] is read only if that
						// field is missing, empty or unreadable.
						if (metaJson.has(LITERALS[1]) == true) {
							String status = "";
							try {
								// If getString throws, status stays empty and does not count as
								// retrieved.
								status = metaJson.getString(LITERALS[1]);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if (status.equals("") == false) {
								value     = status;
								retrieved = true;
							}
						}
						if (retrieved != true) {
							if (metaJson.has(LITERALS[0]) == true) {
								String status = "";
								try {
									status = metaJson.getString(LITERALS[0]);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								if (status.equals("") == false) {
									value     = status;
									retrieved = true;
								}
							}
						}
					}
				}
			}
		}
		if (retrieved == false) {
			// A match at position 0 counts the same as no match, because the test is > 0.
			if (result.indexOf(LITERALS[3]) > 0) {
				value = AppSettings.extractValue(result, LITERALS[3], "");
				// unless the flag is set, the first match is kept
				if (!ServiceFlags.enabled) {
					return;
				}
			}
			// Runs when LITERALS[3] was not found, or when it was found and the flag is set, in
			// which case this result overwrites the first one.
			value = AppSettings.extractValue(result, LITERALS[2], "");
		}		
	}
	public String getValue() {
		
		return value;
	} 
}
