/*
 * Rewrites every match of a pattern in a string with text that a formatter builds for each match,
 * and leaves the text between matches as it is.
 */
package de.dradeto.soft;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexReplacer {

    public static String replaceMatches(String original, Pattern pattern, MatchFormatter formatter) {
        StringBuffer buffer = new StringBuffer();
        Matcher matcher = pattern.matcher(original);
        while (matcher.find()) {
            String replacement = formatter.format(matcher);
            // Quoting makes the replacement literal, so a dollar sign or backslash from the
            // formatter is not read as a group reference.
            matcher.appendReplacement(buffer, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(buffer);
        return buffer.toString();
    }
}
