/*
 * Finds every backslash-u escape with four hex digits and lets RegexReplacer substitute each match
 * with what a HexUnescaper built on this decoder returns for it.
 */
package de.dradeto.soft.service;

import java.util.regex.Pattern;

import de.dradeto.soft.RegexReplacer;

public class PayloadDecoder {
	// a hex escape: backslash, 'u' and four hex digits
	private static final Pattern HEX_ESCAPE = Pattern.compile("\\\\u([0-9a-fA-F]{4})");

	public String decode(String text) {
		
		return RegexReplacer.replaceMatches(text, HEX_ESCAPE, new HexUnescaper(this));
	}
}
