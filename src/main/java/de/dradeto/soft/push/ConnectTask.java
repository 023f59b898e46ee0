/*
 * Runs one connection attempt for the push service on a background thread. The constructor marks
 * the service's shared connection as running before the task is queued, and doInBackground clears
 * that flag when the attempt ends. A failed attempt asks the service for a backoff retry, but only
 * while a network is reported available.
 */
package de.dradeto.soft.push;

import android.os.AsyncTask;
import android.util.Log;

public class ConnectTask extends AsyncTask<Integer, String, Integer> {

    /**
     * Log tag and log texts, each built once by decodeString when the class loads.
     */
    private static final String[] strings = {
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars(""))
    };

    final PushSocketService service;

    public ConnectTask(PushSocketService service) {
        this.service = service;
        // The flag is set here on the calling thread, not in doInBackground. This means the
        // isRunning() checks in the service and receiver see an attempt in progress before the
        // worker thread starts, so they do not queue a second ConnectTask.
        PushSocketService.getConnection(service).setRunning(true);
    }

    /**
     * Each char is XORed in place with a key picked by its index modulo 5; for example index 7
     * gives 7 % 5 = 2 and uses 123. The array passed in is overwritten, and the result is
     * interned.
     */
    private static String decodeString(char[] dataArray) {
        int length = dataArray.length;
        for (int i = 0; length > i; ++i) {
            char value = dataArray[i];
            int keyChar;
            switch (i % 5) {
                case 0: {
                    keyChar = 96;
                    break;
                }
                case 1: {
                    keyChar = 69;
                    break;
                }
                case 2: {
                    keyChar = 123;
                    break;
                }
                case 3: {
                    keyChar = 94;
                    break;
                }
                default: {
                    keyChar = 73;
                    break;
                }
            }
            dataArray[i] = (char) (keyChar ^ value);
        }
        return new String(dataArray).intern();
    }

    /**
     * A one-character input is first XORed with the default-case key, so decodeString then applies
     * the index-0 key on top of it. Empty and longer inputs pass through unchanged.
     */
    private static char[] prepareChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x49;
        }
        return chars;
    }

    @Override
    protected Integer doInBackground(Integer... args) {
        Log.d(strings[2], strings[0]);
        try {
            PushSocketService.getConnection(this.service).connect();
        }
        catch (Exception e) {
            Log.d(strings[2], strings[1] + e.toString());
            // Without a network no retry alarm is set; the connectivity receiver asks the service
            // to reconnect once a network comes back.
            if (PushSocketService.isServiceNetworkAvailable(this.service)) {
                this.service.scheduleBackoffRetry();
            }
        }
        // Reached after success and after any caught exception, so the next check of isRunning()
        // does not block a new attempt.
        PushSocketService.getConnection(service).setRunning(false);
        return 0;
    }
}
