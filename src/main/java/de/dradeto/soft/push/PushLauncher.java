/*
 * Static entry points that start the push service with an action intent through
 * PushSocketService.startService. start sends the first action unconditionally. startIfNotEmpty
 * sends the second action only for a non-null, non-empty message and otherwise does nothing. Both
 * action strings are produced at class load by this class's decodeString.
 */
package de.dradeto.soft.push;

import android.content.Context;

public class PushLauncher {

    private static final String[] strings = {
            decodeString(prepareChars("")),
            decodeString(prepareChars(""))
    };

    public static void start(Context context) {
        PushSocketService.startService(context, strings[0]);
    }

    public static void startIfNotEmpty(Context context, String message) {
        // The null test comes first, so equals is never called on a null message.
        if (message != null && !message.equals("")) {
            PushSocketService.startService(context, strings[1]);
        }
    }

    /**
     * XOR of each char with a key chosen by its index modulo 5; it overwrites the input array and
     * interns the result.
     */
    private static String decodeString(char[] dataArray) {
        int length = dataArray.length;
        for (int i = 0; length > i; ++i) {
            char value = dataArray[i];
            int keyChar;
            switch (i % 5) {
                case 0: {
                    keyChar = 125;
                    break;
                }
                case 1: {
                    keyChar = 79;
                    break;
                }
                case 2: {
                    keyChar = 60;
                    break;
                }
                case 3: {
                    keyChar = 79;
                    break;
                }
                default: {
                    keyChar = 101;
                    break;
                }
            }
            dataArray[i] = (char) (keyChar ^ value);
        }
        return new String(dataArray).intern();
    }

    /**
     * A single character gets the default-case key applied once more; empty and longer strings are
     * unchanged.
     */
    private static char[] prepareChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x65;
        }
        return chars;
    }

}
