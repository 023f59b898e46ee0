/*
 * Opens a link when a dialog button is clicked: it builds an intent from two strings decoded once
 * when the class loads, and the portal starts it, showing a long toast instead when no activity
 * can handle it.
 */
package de.dradeto.soft;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

class UriOpenClickListener implements DialogInterface.OnClickListener {

    private static final String[] links = {
            decodeText(prepareChars("")),
            decodeText(prepareChars(""))
    };

    private final Portal portal;

    UriOpenClickListener(Portal portal) {
        this.portal = portal;
    }


    /**
     * XORs each char in place with a key picked by its index modulo 5, so the key cycles through
     * five values, and returns the interned result.
     */
    private static String decodeText(char[] encoded) {
        int size = encoded.length;
        for (int i = 0; size > i; i++)
            encoded[i] ^= (char) ((i % 5 == 0) ?
                    105 : (i % 5 == 1) ?
                    63 : (i % 5 == 2) ?
                    117 : (i % 5 == 3) ?
                    71 : 24);
        return new String(encoded).intern();
    }

    private static char[] prepareChars(String source) {
        char[] result = source.toCharArray();
        // Only inputs of exactly one char get this extra XOR before decoding.
        if (result.length == 1) result[0] ^= 0x18;
        return result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The first decoded string is the intent action and the second is its data URI.
        Intent linkIntent = new Intent(links[0]);
        linkIntent.setData(Uri.parse(links[1]));
        try {
            portal.startActivity(linkIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(portal, portal.getResources().getString(R.string.run_activity_not_found), Toast.LENGTH_LONG).show();
        }
    }
}
