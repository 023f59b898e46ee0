/*
 * Toggles playback on the cast device from the route controller dialog's play/pause control.
 * Nothing happens when the dialog has no cast manager. The control is hidden before the toggle and
 * shown again only when togglePlayback throws, so after a successful toggle it stays hidden until
 * other code shows it. A CastException is logged with one message; transient disconnections and
 * missing connections share the other.
 */
package de.dradeto.soft;

import android.view.View;

import com.google.sample.castcompanionlibrary.cast.exceptions.CastException;
import com.google.sample.castcompanionlibrary.cast.exceptions.NoConnectionException;
import com.google.sample.castcompanionlibrary.cast.exceptions.TransientNetworkDisconnectionException;
import com.google.sample.castcompanionlibrary.utils.LogUtils;

class PlayPauseClickListener implements View.OnClickListener {
     /**
      * Built at class load. Index 1 is the message for CastException, and index 0 serves both
      * connection exceptions.
      */
     private static final String[] strings = { xorDecode(toXorChars("")), xorDecode(toXorChars("")) };
     final VideoMediaRouteControllerDialog dialog;

     PlayPauseClickListener(VideoMediaRouteControllerDialog dialog) {
        this.dialog = dialog;
    }

     @Override
     public void onClick(View v) {
        if (VideoMediaRouteControllerDialog.getCastManager(dialog) != null) {
            try {
                // Hidden before the call, so a failure in any of the three catch branches has to
                // show it again.
                VideoMediaRouteControllerDialog.setPlayPauseVisible(dialog, false);
                VideoMediaRouteControllerDialog.getCastManager(dialog).togglePlayback();
            } catch (CastException e) {
                VideoMediaRouteControllerDialog.setPlayPauseVisible(dialog, true);
                LogUtils.LOGE(VideoMediaRouteControllerDialog.getLogTag(),
                        strings[1], e);
            } catch (TransientNetworkDisconnectionException e) {
                VideoMediaRouteControllerDialog.setPlayPauseVisible(dialog, true);
                LogUtils.LOGE(VideoMediaRouteControllerDialog.getLogTag(),
                        strings[0], e);
            } catch (NoConnectionException e) {
                VideoMediaRouteControllerDialog.setPlayPauseVisible(dialog, true);
                LogUtils.LOGE(VideoMediaRouteControllerDialog.getLogTag(),
                        strings[0], e);
            }
        }
    }

    /**
     * XORs each char with xf, chosen by i % 5, so the key repeats every five characters. The input
     * array is overwritten and the interned string is returned.
     */
    private static String xorDecode(final char[] chars) {
        final int len = chars.length;
        for (int i = 0 ; len > i ; i++) {
            final char c = chars[i];
            final int xf;
            switch (i % 5) {
                case 0:
                    xf = 79;
                    break;
                case 1:
                    xf = 65;
                    break;
                case 2:
                    xf = 108;
                    break;
                case 3:
                    xf = 85;
                    break;
                default:
                    xf = 84;
            }
            chars[i] = (char) (xf ^ c);
        }
        return new String(chars).intern();
    }
    /**
     * Only a single-character string changes here, XORed with the value xorDecode uses at position
     * four, before the array goes to xorDecode.
     */
    private static char[] toXorChars(final String s) {
        final char[] chars = s.toCharArray();

        if (chars.length == 1) {
            chars[0] ^= 84;
        }

        return chars;
    }
}
