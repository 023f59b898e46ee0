/*
 * Sends one keep-alive publish on the service's MQTT connection from a background thread. It
 * publishes nothing if the connection is not connected at the moment the worker runs. A publish
 * failure is only logged with its stack trace. Unlike ConnectTask, it schedules no retry and never
 * changes the running flag.
 */
package de.dradeto.soft.push;

import android.os.AsyncTask;
import android.util.Log;

public class ReconnectTask extends AsyncTask<Integer, String, Integer> {

    private static final String[] strings = {
            decodeString(prepareChars("")),
            decodeString(prepareChars("")),
            decodeString(prepareChars(""))
    };

    final PushSocketService service;

    public ReconnectTask(PushSocketService service) {
        this.service = service;
    }

    /**
     * XORs each char in place with a key chosen by its index modulo 5 and interns the result.
     */
    private static String decodeString(char[] dataArray) {
        int length = dataArray.length;
        for (int i = 0; length > i; ++i) {
            char value = dataArray[i];
            int keyChar;
            switch (i % 5) {
                case 0: {
                    keyChar = 103;
                    break;
                }
                case 1: {
                    keyChar = 97;
                    break;
                }
                case 2: {
                    keyChar = 65;
                    break;
                }
                case 3: {
                    keyChar = 62;
                    break;
                }
                default: {
                    keyChar = 13;
                    break;
                }
            }
            dataArray[i] = (char) (keyChar ^ value);
        }
        return new String(dataArray).intern();
    }

    /**
     * Only a one-character input is changed, by the default-case key.
     */
    private static char[] prepareChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0xd;
        }
        return chars;
    }

    @Override
    protected Integer doInBackground(Integer ... args) {
        // The state may have changed since sendKeepAlive queued this task, so it is tested again
        // on this thread.
        if (!PushSocketService.getConnection(this.service).isConnected()) {
            return 0;
        }
        Log.d(strings[2], strings[1]);
        try {
            PushSocketService.getConnection(this.service).publishEmpty();
        }
        catch (Exception e) {
            // The exception is passed as a third argument so that the log entry includes its stack
            // trace.
            Log.d(strings[2], strings[0] + e.toString(), e);
        }
        return 0;
    }

}
