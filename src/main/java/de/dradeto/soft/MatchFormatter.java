/*
 * Callback that turns a regex Matcher's current match into a replacement string.
 */
package de.dradeto.soft;

import java.util.regex.Matcher;

public interface MatchFormatter{
	public String format(Matcher match);
}
