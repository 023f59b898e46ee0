/*
 * Relays cast-session events from the companion library to a CastController. Disconnects and
 * application disconnects close the player activity, suspension and recovery switch the
 * controllers off and on, and remote player updates either refresh playback or reload the selected
 * media and its metadata. Log text comes from a static array built once at class load by passing
 * each literal through toXorChars and then xorDecode.
 */
package de.dradeto.soft;

import com.google.sample.castcompanionlibrary.cast.callbacks.VideoCastConsumerImpl;
import com.google.sample.castcompanionlibrary.cast.exceptions.NoConnectionException;
import com.google.sample.castcompanionlibrary.cast.exceptions.TransientNetworkDisconnectionException;
import com.google.sample.castcompanionlibrary.utils.LogUtils;
import com.google.sample.castcompanionlibrary.utils.Utils;

class CastFragmentCallbacks extends VideoCastConsumerImpl {
    CastFragmentCallbacks(CastController fragment) {
        this.fragment = fragment;
    }

    final CastController fragment;
    /**
     * Index 0 serves both metadata-load failures; in onFailed, indices 2 and 1 go before the
     * failed text and before the error code.
     */
    private static final String[] strings = { xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")) };

    @Override
    public void onDisconnected() {
        CastController.getPlayerController(fragment).closeActivity();
    }

    @Override
    public void onConnectivityRecovered() {
        CastController.getPlayerController(fragment).updateControllersStatus(true);
    }

    @Override
    public void onConnectionSuspended(final int reason) {
        CastController.getPlayerController(fragment).updateControllersStatus(false);
    }

    @Override
    public void onRemoteMediaPlayerStatusUpdated() {
        CastController.refreshPlayback(fragment);
    }

    @Override
    public void onRemoteMediaPlayerMetadataUpdated() {
        try {
            // The media is stored first so the two updates below read it; if fetching it throws,
            // neither update runs.
            CastController.setSelectedMedia(fragment, CastController.getCastManager(fragment).getRemoteMediaInformation());
            CastController.updateMetadata(fragment);
            CastController.updatePlayerStatus(fragment);
        } catch (TransientNetworkDisconnectionException ce) {
            LogUtils.LOGE(CastController.getLogTag(), strings[0], ce);
        } catch (NoConnectionException ce) {
            LogUtils.LOGE(CastController.getLogTag(), strings[0], ce);
        }
    }

    @Override
    public void onFailed(int textId, int errorCode) {
        LogUtils.LOGD(CastController.getLogTag(), strings[2] +
                fragment.getString(textId) + strings[1] + errorCode);
        // Only these two codes show a toast and close the activity; any other code is only logged.
        if (errorCode == 2100 || errorCode == 2102) {
            Utils.showToast(fragment.getActivity(), textId);
            CastController.getPlayerController(fragment).closeActivity();
        }
    }

    @Override
    public void onApplicationDisconnected(int statusCode) {
        CastController.getPlayerController(fragment).closeActivity();
    }

    /**
     * Works in place with a key that cycles over five values by index, so indices 0, 5 and 10 use
     * 22. For example, 'A' (65) at index 0 becomes 65^22 = 87, 'W'.
     */
    private static String xorDecode(final char[] chars) {
        final int len = chars.length;
        for (int i = 0 ; len > i ; i++) {
            final char c = chars[i];
            final int xf;
            switch (i % 5) {
                case 0:
                    xf = 22;
                    break;
                case 1:
                    xf = 51;
                    break;
                case 2:
                    xf = 104;
                    break;
                case 3:
                    xf = 45;
                    break;
                default:
                    xf = 38;
            }
            chars[i] = (char) (xf ^ c);
        }
        return new String(chars).intern();
    }
    private static char[] toXorChars(final String s) {
        final char[] chars = s.toCharArray();

        // A one-character input gets 38 here and then 22 at index 0, a net key of 38^22 = 48.
        if (chars.length == 1) {
            chars[0] ^= 38;
        }

        return chars;
    }
}
