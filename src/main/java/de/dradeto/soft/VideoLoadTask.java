/*
 * Resolves a playable stream URL for a video off the UI thread and hands it to a Portal.
 * doInBackground picks one of two format strings from the static table, using a user preference
 * and the current network state, then asks YoutubeExtractor for the URL. onPostExecute runs on the
 * UI thread and casts or plays that URL on the target. Cancellation is checked between steps, and
 * exceptions in either phase are printed and swallowed, so a failure ends with no playback.
 */
package de.dradeto.soft;

import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import de.dradeto.soft.youtube.ResolvableVideoSource;
import de.dradeto.soft.youtube.VideoSource;
import de.dradeto.soft.youtube.YoutubeExtractor;

/**
 * Input is a VideoSource list, there is no progress type, and the result is the stream URL or null
 * on failure.
 */
class VideoLoadTask extends AsyncTask<VideoSource, Void, String> {
    /**
     * When true, the URL is first cast, and local playback follows only if
     * BaseActivity.pendingFlag is nonzero.
     */
    private boolean autoPlay;
    private Portal target;
    /**
     * Supplies system services and the context passed to the extractor, while target receives the
     * result.
     */
    final Portal portal;

    /**
     * Built once at class load: indexes 0 and 3 name system services, 1 and 2 are the format
     * choices, and 4 is the failure message.
     */
    private static final String[] decodedStrings = {
            xorDecode(toDecodeChars("")),
            xorDecode(toDecodeChars("")),
            xorDecode(toDecodeChars("")),
            xorDecode(toDecodeChars("")),
            xorDecode(toDecodeChars("")),
    };

    public VideoLoadTask(Portal portal, Portal target, boolean autoPlay) {
        this.portal = portal;
        this.target = target;
        this.autoPlay = autoPlay;
    }

    // Each char is XORed with a key picked by its position modulo 5
    private static String xorDecode(char[] chars) {
        for (int i = 0, charsLength = chars.length; i < charsLength; i++) {
            char c = chars[i];
            switch (i%5) {
                case 0: {
                    c ^= 0b111100;
                    break;
                }
                case 1: {
                    c ^= 0b1110011;
                    break;
                }
                case 2: {
                    c ^= 0b11100;
                    break;
                }
                case 3: {
                    c ^= 0b110011;
                    break;
                }
                default: {
                    c ^= 0b1010001;
                    break;
                }
            }
            // The input array is overwritten in place, so the caller's chars are consumed.
            chars[i] = c;
        }
        return new String(chars).intern();
    }

    private static char[] toDecodeChars(String string) {
        char[] chars = string.toCharArray();
        // A single char is XORed here and again at position 0, so its net key is 0b1010001 ^
        // 0b111100 = 0b1101101.
        if (chars.length == 1) {
            chars[0] ^= 0b1010001;
        }
        return chars;
    }

    @Override
    protected String doInBackground(VideoSource... videoSources) {

        // The default format, replaced by decodedStrings[1] only when the condition below holds.
        String format = decodedStrings[2];

        if(isCancelled()) {
            return null;
        }

        String src = null;
        try {
            WifiManager wm = (WifiManager) portal.getSystemService(decodedStrings[3]);
            TelephonyManager tm = (TelephonyManager) portal.getSystemService(decodedStrings[0]);
            // Switch to the alternative format when forced, on a connected Wi-Fi,
            // or on a connected fast mobile network
            if (AppUtils.isHighQualityPreferred(target) || (wm.isWifiEnabled()
                    && wm.getConnectionInfo() != null &&
                    wm.getConnectionInfo().getIpAddress() != 0) ||
                    ((tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS ||
                            tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSUPA ||
                            tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSPA ||
                            tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSDPA ||
                            tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_EVDO_0 ||
                            tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_EVDO_A ||
                            tm.getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE) &&
                            tm.getDataState() == TelephonyManager.DATA_CONNECTED)) {
                format = decodedStrings[1];
            }

            // Only the first source is read, and sources that are not ResolvableVideoSource pass a
            // null id to the extractor.
            String videoId = videoSources[0] instanceof ResolvableVideoSource ? videoSources[0].getVideoId() : null;
            if (isCancelled()) {
                return null;
            }
            src = YoutubeExtractor.extractStreamUrl(portal, format, true, videoId);
            if (isCancelled()) {
                return null;
            }
        } catch (Exception e) {
            // Leaves src null, which onPostExecute treats as failure.
            e.printStackTrace();
        }

        return src;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        try {
            if (isCancelled()) {
                return;
            }
            if (s == null) {
                // Turns a null URL into an exception that the catch below prints, so nothing
                // plays.
                throw new RuntimeException(decodedStrings[4]);
            }
            if (isCancelled()) {
                return;
            }
            if (autoPlay) {
                target.castMedia(s);
                // After casting, a zero flag stops here, and any other value also plays the URL
                // locally.
                if (BaseActivity.pendingFlag == 0) {
                    return;
                }
            }
            target.playUrl(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
