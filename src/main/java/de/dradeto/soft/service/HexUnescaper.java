/*
 * Formatter that turns one regex match holding a hex number into the single character with that
 * code.
 */
package de.dradeto.soft.service;

import java.util.regex.Matcher;

import de.dradeto.soft.MatchFormatter;

class HexUnescaper implements MatchFormatter {
	final PayloadDecoder outer;
	
	HexUnescaper(PayloadDecoder outerInstance) {
		
		super();
		this.outer = outerInstance;
	}
	@Override
	public String format(Matcher matcher) {
		
		// Group 1 must hold the hex digits; for example, "41" parses to 65 and returns "A".
		String hexNum = matcher.group(1);
		
		int decimal = 0;
		try {
			decimal = Integer.parseInt(hexNum, 16);
		}
		catch (NumberFormatException e) {
			// On bad hex the error is only printed and decimal stays 0, so the result is the
			// character with code 0.
			e.printStackTrace();
		}
		// The cast keeps only the low 16 bits, so "1F600" (0x1F600) becomes 0xF600.
		return Character.toString((char)decimal);
	}
}
