package de.dradeto.soft.service;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Scraped text: its hex escapes turn into their characters, a dollar sign and a backslash among them. */
public class TextHolderTest {

    @Test
    public void hexEscapesBecomeTheirCharacters() {
        TextHolder holder = new TextHolder();
        holder.storeText("", "5 \\u0024 a \\u005C b \\u00e9");
        assertEquals("5 $ a \\ b \u00e9", holder.getDecoded());
    }
}
