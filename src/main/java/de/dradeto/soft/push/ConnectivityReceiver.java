/*
 * Handles the connectivity broadcasts that the push service registers it for. With a network up,
 * it forces a new connection if the device is now on Wi-Fi while the idle connection reports type
 * 0. Otherwise it asks the service to reconnect if it is neither connected nor connecting. The
 * pending retry alarm is cancelled when no network is available, and also after the reconnect
 * check when restartEnabled is set.
 */
package de.dradeto.soft.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class ConnectivityReceiver extends BroadcastReceiver {

    private static final String[] strings = {
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars(""))
    };

    final PushSocketService service;

    ConnectivityReceiver(PushSocketService service) {
        this.service = service;
    }

    /**
     * Same in-place XOR scheme as the other classes in the package, with this class's own five key
     * values chosen by index modulo 5.
     */
    private static String decodeString(char[] dataArray) {
        int length = dataArray.length;
        for (int i = 0; length > i; ++i) {
            char value = dataArray[i];
            int keyChar;
            switch (i % 5) {
                case 0: {
                    keyChar = 92;
                    break;
                }
                case 1: {
                    keyChar = 71;
                    break;
                }
                case 2: {
                    keyChar = 124;
                    break;
                }
                case 3: {
                    keyChar = 64;
                    break;
                }
                default: {
                    keyChar = 68;
                    break;
                }
            }
            dataArray[i] = (char) (keyChar ^ value);
        }
        return new String(dataArray).intern();
    }

    /**
     * A one-character input is pre-XORed with the default-case key; all other lengths are returned
     * as is.
     */
    private static char[] prepareChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x44;
        }
        return chars;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean available = PushSocketService.isServiceNetworkAvailable(this.service);
        Log.d(strings[0], strings[2] + available);
        if (available) {
            // The service type 1 means a connected Wi-Fi network in readNetworkType. The extra
            // tests restrict this to a link that is up and idle (no attempt running) and whose own
            // getNetworkType returns 0. handleFailure then starts a fresh ConnectTask if the
            // service is in foreground mode.
            if (PushSocketService.getNetworkType(this.service) == 1 && PushSocketService.getConnection(this.service).isConnected() && !PushSocketService.getConnection(this.service).isRunning() && PushSocketService.getConnection(this.service).getNetworkType() == 0) {
                service.handleFailure(strings[1]);
                return;
            }
            // Covers the ordinary case: it connects only when neither a connection nor an attempt
            // exists.
            PushSocketService.checkNetwork(this.service);
            if (!PushSocketService.restartEnabled) {
                return;
            }
        }
        // Also reached with no network, where a pending backoff retry alarm could not succeed.
        service.cancelRetry();
    }

}
