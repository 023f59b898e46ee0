/*
 * Keeps session data: a message body as the session id, host, email and user fields parsed from a
 * header, a cookie store, and a token parsed from a path. loadSession fills these fields, and
 * buildCookieString combines them into one string. reset sets the strings to empty and the cookie
 * store to null.
 */
package de.dradeto.soft.service;

import de.dradeto.soft.AppSettings;

import org.apache.http.client.CookieStore;

public class SessionInfo {
	/**
	 * Eight entries are decoded once at class load. Index 0 is used for the token, indexes 5 to 7
	 * for header parsing, and indexes 1 to 4 as the fixed pieces of the cookie string.
	 */
	private static final String[] LITERALS = { 
		decodeChars(splitChars("")), decodeChars(splitChars("")),
		decodeChars(splitChars("")), decodeChars(splitChars("")),
		decodeChars(splitChars("")), decodeChars(splitChars("")),
		decodeChars(splitChars("")), decodeChars(splitChars("")),
	};
	
	private String  sessionId;
	private String  host;
	private String  user;
	private String  email;
	private String  path;
	private String  token; 
	private CookieStore cookies;
	
	public SessionInfo() {
	    reset();
    }
	/**
	 * XORs each character with a key chosen by index modulo 5 (15, 99, 80, 3, 80), then interns
	 * the result.
	 */
	private static String decodeChars(char[] chars) {

		  for (int i = 0, length = chars.length; i < length; ++i) {
		     char c = chars[i];
		     switch (i % 5) {
			     case 0 : {
			    	c ^= 15;
			     }
			     break;
			     case 1 : {
			    	c ^= 99;
			     }
			     break;
			     case 2 : {
			    	c ^= 80;
			     }
			     break;
			     case 3 : {
			    	c ^= 3;
			     }
			     break;
			     default : {
			    	c ^= 80;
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
			chars[0] ^= 80;
		}
		return chars;
	}
	public String getSessionId() {
	
		return sessionId;
	} 
	public void parseToken(String path) {
		
		token = AppSettings.extractValue(path, LITERALS[0], "");
	}	
	public boolean loadSession(String msgBody, String headerValue, CookieStore clone) {
		
		// Keeps the given CookieStore reference as it is, so later changes to that store show
		// through getCookies.
		cookies = clone;
		sessionId = msgBody;
		host      = AppSettings.extractValue(headerValue, LITERALS[7], "");
		email     = AppSettings.extractValue(headerValue, LITERALS[6], "");
		user      = AppSettings.extractValue(headerValue, LITERALS[5], "");
		// Returns true on every path that finishes.
		return true;
	}	
	public String buildCookieString() {
		
        // The order is LITERALS[3], user, LITERALS[2], email, LITERALS[4], host, LITERALS[1].
        // Before loadSession, the three fields are empty and only the fixed pieces remain.
        return LITERALS[3] + user + LITERALS[2] + email + 
               LITERALS[4] + host + LITERALS[1];
	}
	public CookieStore getCookies() {
		
		return cookies;
	}	
	public String getToken() {
		
		return token;
	}	
	public void reset() {
		
		token       = "";
		path        = "";
		sessionId   = "";
		cookies     = null;
		host        = "";
		email       = "";
		user        = "";
	}
	public String getPath() {
		
		return path;
	} 
}
