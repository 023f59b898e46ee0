/*
 * Search dialog reused to send a message: the text the user types is formatted into one of two
 * templates and posted through the Portal's REST client. STRINGS[1] takes only the typed text,
 * while STRINGS[0] also takes the app name and is used only when the entry is enabled and the
 * stored app name is not empty. The message goes to the recipient fixed at construction, not to
 * the typed value.
 */
package de.dradeto.soft;

import android.content.Context;

import de.dradeto.soft.dialogs.SearchDialog;

class ShareDialog extends SearchDialog
{
    final String recipient;
    final VideoEntry entry;
    final Portal portal;

    ShareDialog(Portal portal, Context context, VideoEntry entry, String recipient) {
        super(context);
        this.portal = portal;
        this.entry = entry;
        this.recipient = recipient;
    }

    @Override
    public void onSearch(String recipient)
    {
        // The one-argument message is built first, so it is sent whenever the entry is disabled or
        // the app name is empty.
        String message = String.format(STRINGS[1], recipient);
        if (entry.isEnabled())
        {
            String appName = AppSettings.getAppName(portal);

            if(!appName.equals("")) {
                message = String.format(STRINGS[0], recipient, appName);
            }
        }
        // this.recipient is the value given to the constructor; the onSearch parameter of the same
        // name only fills the template.
        Portal.getRestClient(portal).postMessage(this.recipient, message);
    }

    /**
     * Each entry is built once at class load by toChars followed by decode.
     */
    private static final String[] STRINGS =
            {decode(toChars("")),
             decode(toChars(""))
            };

    /**
     * Single-character inputs are first XORed with 0x69; other lengths pass through unchanged.
     */
    private static char[] toChars(String string)
    {
        char[] chars = string.toCharArray();
        if (chars.length == 1)
        {
            chars[0] ^= 0x69;
        }
        return chars;
    }

    private static String decode(char[] chars)
    {
        final int chLength = chars.length;
        for (int i = 0; chLength > i; i++)
        {
            int r;

            // The key cycles with period five: index 3 uses 0x6e, and index 9 reaches the default
            // branch and uses 0x69.
            switch (i % 0x05)
            {
                case 0:
                    r = 0x74;
                    break;
                case 1:
                    r = 0x3e;
                    break;
                case 2:
                    r = 0x28;
                    break;
                case 3:
                    r = 0x6e;
                    break;
                default:
                    r = 0x69;
                    break;
            }
            chars[i] ^= r;
        }
        return new String(chars).intern();
    }
}
