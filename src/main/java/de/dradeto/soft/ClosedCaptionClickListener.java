/*
 * Opens the tracks dialog of the cast controller screen when the button is clicked. Of the cast
 * failures that call can raise, a transient disconnection and a missing connection are caught and
 * logged under the screen's log tag. Neither is passed on, so the click simply does nothing more.
 * The message text is built once, when the class loads, from a character array run through toChars
 * and then decode.
 */
package de.dradeto.soft;

import android.view.View;

import com.google.sample.castcompanionlibrary.cast.exceptions.NoConnectionException;
import com.google.sample.castcompanionlibrary.cast.exceptions.TransientNetworkDisconnectionException;
import com.google.sample.castcompanionlibrary.utils.LogUtils;

class ClosedCaptionClickListener implements View.OnClickListener {
    /**
     * Built in static initialisation, so decode runs once and every instance shares the interned
     * result.
     */
    private static final String logTag = decode(toChars(""));
    final VideoCastControllerActivity activity;

    ClosedCaptionClickListener(VideoCastControllerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            VideoCastControllerActivity.showTracksDialogOf(activity);
        } catch (TransientNetworkDisconnectionException e) {
            LogUtils.LOGE(VideoCastControllerActivity.getLogTag(), logTag, e);
        } catch (NoConnectionException e2) {
            LogUtils.LOGE(VideoCastControllerActivity.getLogTag(), logTag, e2);
        }
    }

    /**
     * XORs every character in place with a key that repeats every five positions, picked by
     * getChar(i % 5), and returns the interned string. The array passed in is overwritten.
     */
    private static String decode(char[] oldTmp) {
        int i = 0;
        while (oldTmp.length > i) {
            oldTmp[i] = (char) (oldTmp[i] ^ getChar(i % 5));
            i++;
        }
        return new String(oldTmp).intern();
    }

    /**
     * Only a one-character input changes here: it is XORed with the same value getChar returns for
     * position four. Longer inputs go to decode unchanged.
     */
    private static char[] toChars(String encoded) {
        char[] tmp = encoded.toCharArray();
        if (tmp.length == 1) {
            tmp[0] = (char) (tmp[0] ^ 71);
        }
        return tmp;
    }

    private static int getChar(int pos) {
        switch(pos) {
            case 0:
                return 21;
            case 1:
                return 112;
            case 2:
                return 44;
            case 3:
                return 4;
            default:
                return 71;
        }
    }
}
