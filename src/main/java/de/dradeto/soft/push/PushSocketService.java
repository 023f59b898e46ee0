/*
 * Android service that keeps an MQTT push connection alive. onCreate gets the system services,
 * builds the PushMqttClient, clears alarms left from before, tries to connect and registers
 * ConnectivityReceiver; onStartCommand then acts on the intent's action. Connection attempts go
 * through handleFailure, which starts a ConnectTask only in foreground mode. A failed attempt
 * returns through scheduleBackoffRetry, whose alarm later delivers retryAction. Keep-alive uses a
 * repeating alarm that delivers checkAction and holds a Wi-Fi lock while it is scheduled. Static
 * package methods give the receiver and the tasks access to private state.
 */
package de.dradeto.soft.push;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.util.Log;

import com.ibm.mqtt.MqttPersistence;

import de.dradeto.soft.AppSettings;

public class PushSocketService extends Service {

    private WifiManager wifiManager;
    private AlarmManager alarmManager;
    private ConnectivityManager connectivityManager;
    private NotificationManager notificationManager;
    private PushMqttClient connection;
    private WifiManager.WifiLock wifiLock;
    /**
     * Current retry delay in milliseconds; each scheduleBackoffRetry call doubles it, up to
     * maxBackoffMillis.
     */
    private long backoffMillis = initialBackoffMillis;
    /**
     * Only while this is true does handleFailure start a ConnectTask; the plain start path and the
     * stop action set it to false.
     */
    private boolean foregroundMode = false;
    private static final long initialBackoffMillis = 500L;
    private static final long maxBackoffMillis = 60000L;
    private static MqttPersistence persistence = null;
    private static boolean cleanStart = true;
    // seconds to do ping to server
    private static short intervalSeconds = 301;
    private static int qos = 1;
    /**
     * Changed in onCreate when AppSettings.mode is nonzero. When true, each matched action in
     * onStartCommand falls through to the later action checks, and the receiver cancels the retry
     * alarm even with a network up.
     */
    public static boolean restartEnabled;
    private static boolean retained = false;
    /**
     * Log texts and system-service names filled in by the static block; its 19 slots are indexed
     * directly throughout the class.
     */
    private static final String[] strings;
    public static final String stopAction;
    public static final String serviceAction;
    public static final String retryAction;
    private static final String logTag;
    public static final String stopForegroundAction;
    public static final String checkAction;
    public static final String foregroundStartAction;
    private final IBinder binder = new LocalBinder(this);
    /**
     * shutdown sets this to null after unregistering, so a second shutdown skips
     * unregisterReceiver.
     */
    private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);

    static {
        // Builds all action names and log texts once at class load. The action constants are
        // public so that other classes can build intents this service recognizes.
        String[] values = new String[19];
        stopAction = decodeString(prepareChars(""));
        serviceAction = decodeString(prepareChars(""));
        retryAction = decodeString(prepareChars(""));
        logTag = decodeString(prepareChars(""));
        stopForegroundAction = decodeString(prepareChars(""));
        checkAction = decodeString(prepareChars(""));
        foregroundStartAction = decodeString(prepareChars(""));
        values[0] = decodeString(prepareChars(""));
        values[1] = decodeString(prepareChars(""));
        values[2] = decodeString(prepareChars(""));
        values[3] = decodeString(prepareChars(""));
        values[4] = decodeString(prepareChars(""));
        values[5] = decodeString(prepareChars(""));
        values[6] = decodeString(prepareChars(""));
        values[7] = decodeString(prepareChars(""));
        values[8] = decodeString(prepareChars(""));
        values[9] = decodeString(prepareChars(""));
        values[10] = decodeString(prepareChars(""));
        values[11] = decodeString(prepareChars(""));
        values[12] = decodeString(prepareChars(""));
        values[13] = decodeString(prepareChars(""));
        values[14] = decodeString(prepareChars(""));
        values[15] = decodeString(prepareChars(""));
        values[16] = decodeString(prepareChars(""));
        values[17] = decodeString(prepareChars(""));
        values[18] = decodeString(prepareChars(""));
        strings = values;
    }

    static int getNetworkType(PushSocketService service) {
        return service.readNetworkType();
    }

    /**
     * Writes the private delay for other package classes and returns the value written.
     */
    static long setBackoffMillis(PushSocketService service, long backoffMillis) {
        service.backoffMillis = backoffMillis;
        return backoffMillis;
    }

    /**
     * A failed release is logged and the lock is dropped anyway, so the next acquireWifiLock
     * creates a new lock.
     */
    private void releaseWifiLock() {
        if (wifiLock != null) {
            try {
                wifiLock.release();
            } catch (Exception e) {
                Log.d(logTag, strings[7]);
            }
            wifiLock = null;
            Log.d(logTag, strings[6]);
        }
    }

    /**
     * Uses an explicit intent to this class. If the service is not running it is created first,
     * and either way the action reaches onStartCommand.
     */
    public static void startService(Context context, String action) {
        Intent intent = new Intent(context, PushSocketService.class);
        intent.setAction(action);
        context.startService(intent);
    }

    /**
     * Alarms outlive the service instance, so onCreate cancels keep-alive and retry alarms set by
     * an earlier instance before connecting again.
     */
    private void resetAlarms() {
        cancelKeepAlive();
        cancelRetry();
    }

    static void startKeepAlive(PushSocketService service) {
        service.scheduleKeepAlive();
    }

    // 1 for a connected Wi-Fi network, 0 for a connected mobile network, -1 otherwise
    private int readNetworkType() {
        // For example, connected Wi-Fi with restartEnabled false returns 1 straight away. With
        // restartEnabled true, type stays 1 and the mobile test fails, so it is still 1. A
        // connected mobile network sets type to -1 and then to 0. Any other network type ends at
        // -1.
        int type = 1;
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            NetworkInfo.State state = activeNetworkInfo.getState();
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                if (state != NetworkInfo.State.CONNECTED) {
                    return -1;
                }
                if (!restartEnabled) {
                    return type;
                }
            } else {
                type = -1;
            }
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE && state == NetworkInfo.State.CONNECTED) {
                type = 0;
            }
            return type;
        }
        return -1;
    }

    /**
     * Returns null while no PushProvider is registered.
     */
    static String getToken(PushSocketService service) {
        return service.readToken();
    }

    static short getIntervalSeconds() {
        return intervalSeconds;
    }

    static boolean isServiceNetworkAvailable(PushSocketService service) {
        return service.isNetworkAvailable();
    }

    static PushMqttClient getConnection(PushSocketService service) {
        return service.connection;
    }

    /**
     * The connection is tested here on the main thread; ReconnectTask tests it again on its worker
     * thread before publishing.
     */
    private void sendKeepAlive() {
        if (connection.isConnected()) {
            new ReconnectTask(this).execute(new Integer[0]);
        }
    }

    static void checkNetwork(PushSocketService service) {
        service.reconnectIfNeeded();
    }

    /**
     * With a network up but no connection and no attempt running, it connects through
     * handleFailure; otherwise it only logs. Without a network it does nothing and leaves the
     * reconnect to the connectivity receiver.
     */
    private void startConnection() {
        if (isNetworkAvailable()) {
            if (!connection.isRunning() && !connection.isConnected()) {
                handleFailure(strings[15]);
            } else {
                Log.d(logTag, strings[16]);
            }
        }
    }

    static void stopKeepAlive(PushSocketService service) {
        service.cancelKeepAlive();
    }

    static MqttPersistence getPersistence() {
        return persistence;
    }

    static boolean isCleanStart() {
        return cleanStart;
    }

    static int getQos() {
        return qos;
    }

    /**
     * For example, 301 seconds gives 301000 ms. The first alarm fires one interval from now, then
     * every interval after that, and int arithmetic holds any short value times 1000.
     */
    private void scheduleKeepAlive() {
        long interval = intervalSeconds * 1000;
        // Built with the same request code and action as in cancelKeepAlive, so that cancel
        // matches this alarm.
        PendingIntent intent = createPendingIntent(checkAction);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, interval, intent);
        // The lock stays held for as long as keep-alive is scheduled; cancelKeepAlive releases it.
        acquireWifiLock();
    }

    private void cancelKeepAlive() {
        PendingIntent intent = createPendingIntent(checkAction);
        alarmManager.cancel(intent);
        releaseWifiLock();
    }

    static boolean isRetained() {
        return retained;
    }

    /**
     * Used by the retry alarm and by the receiver, so it starts a new attempt only when there is a
     * network, no connection and no attempt already running.
     */
    private void reconnectIfNeeded() {
        if (isNetworkAvailable() && !connection.isConnected() && !connection.isRunning()) {
            handleFailure(strings[2]);
        }
    }

    /**
     * Acquired only when none is held, so repeated scheduleKeepAlive calls never stack locks.
     * WIFI_MODE_FULL keeps the Wi-Fi radio active.
     */
    private void acquireWifiLock() {
        if (wifiLock == null) {
            wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, logTag);
            wifiLock.acquire();
            Log.d(logTag, strings[0]);
        }
    }

    private String readToken() {
        return PushRegistry.getToken(this);
    }

    /**
     * Needs an active network that is both available and connected; a network that is only
     * connecting does not count.
     */
    private boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected();
    }

    /**
     * Called both by stopAction and by onDestroy, so it can run twice. Cancelling alarms and the
     * null-guarded unregister tolerate that; cancelKeepAlive also releases the Wi-Fi lock before
     * the connection is dropped.
     */
    private void shutdown() {
        exitForeground();
        cancelRetry();
        cancelKeepAlive();
        connection.disconnect();
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
    }

    /**
     * Overwrites the array by XOR with the key for index modulo 5, then interns the result, so
     * equal constants share one instance.
     */
    private static String decodeString(char[] dataArray) {
        int length = dataArray.length;
        for (int i = 0; length > i; ++i) {
            char value = dataArray[i];
            int keyChar;
            switch (i % 5) {
                case 0: {
                    keyChar = 113;
                    break;
                }
                case 1: {
                    keyChar = 24;
                    break;
                }
                case 2: {
                    keyChar = 66;
                    break;
                }
                case 3: {
                    keyChar = 62;
                    break;
                }
                default: {
                    keyChar = 76;
                    break;
                }
            }
            dataArray[i] = (char) (keyChar ^ value);
        }
        return new String(dataArray).intern();
    }

    /**
     * Pre-applies the default-case key to one-character inputs only.
     */
    private static char[] prepareChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x4c;
        }
        return chars;
    }

    /**
     * Request code 0 and flags 0 make Android return an existing matching PendingIntent instead of
     * a new one. Because the action is part of the match, checkAction and retryAction get separate
     * alarms.
     */
    PendingIntent createPendingIntent(String action) {
        Intent intent = new Intent();
        intent.setClass(this, PushSocketService.class);
        intent.setAction(action);
        return PendingIntent.getService(this, 0, intent, 0);
    }

    public void setForegroundMode(boolean foregroundMode) {
        this.foregroundMode = foregroundMode;
    }

    /**
     * This is the only place that starts a ConnectTask, and it does so only in foreground mode.
     * Otherwise it just logs the reason it was given. With restartEnabled set, it logs again after
     * starting the task.
     */
    public void handleFailure(String message) {
        Log.d(logTag, message);
        if (foregroundMode) {
            Log.d(logTag, strings[18]);
            new ConnectTask(this).execute(new Integer[0]);
            if (!restartEnabled) {
                return;
            }
        }
        Log.d(logTag, strings[17]);
    }

    /**
     * Starting from 500 ms, the delays run 1000, 2000 and so on up to 32000, then 64000 is clamped
     * to 60000. The next call sees 60000 or more, resets to 500 and schedules 1000 again. Setting
     * the alarm with the same PendingIntent replaces any retry still pending.
     */
    public void scheduleBackoffRetry() {
        long currentTimeMillis = System.currentTimeMillis();
        if (backoffMillis >= maxBackoffMillis) {
            backoffMillis = initialBackoffMillis;
        }
        backoffMillis = Math.min(backoffMillis * 2L, maxBackoffMillis);
        Log.d(logTag, strings[5] + backoffMillis + strings[4]);
        PendingIntent intent = createPendingIntent(retryAction);
        alarmManager.set(AlarmManager.RTC_WAKEUP, currentTimeMillis + backoffMillis, intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        // The value is read before anything else runs. It is used at the end to flip
        // restartEnabled from its value at entry, but only when AppSettings.mode is nonzero.
        boolean restart = restartEnabled;
        super.onCreate();
        Log.d(logTag, strings[12]);
        wifiManager = (WifiManager) getSystemService(strings[8]);
        alarmManager = (AlarmManager) getSystemService(strings[11]);
        connectivityManager = (ConnectivityManager) getSystemService(strings[10]);
        notificationManager = (NotificationManager) getSystemService(strings[9]);
        connection = new PushMqttClient(this);
        // Needs alarmManager, so it must follow the getSystemService calls.
        resetAlarms();
        startConnection();
        // strings[13] is the broadcast action the receiver listens for; shutdown undoes this
        // registration.
        registerReceiver(connectivityReceiver, new IntentFilter(strings[13]));
        if (AppSettings.mode != 0) {
            restartEnabled = !restart;
        }
    }

    @Override
    public void onDestroy() {
        Log.d(logTag, strings[1]);
        shutdown();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The value is taken at entry. When it is false, the first matching action returns at
        // once; when it is true, the checks for later actions still run.
        boolean restart = restartEnabled;
        Log.d(logTag, strings[3] + intent);
        // The system passes a null intent when it re-creates a sticky service. This path then
        // tries to reconnect in background mode, where handleFailure does not start a ConnectTask.
        if (intent == null || intent.getAction() == null) {
            setForegroundMode(false);
            startConnection();
            if (!restart) {
                return START_STICKY;
            }
        }
        // Foreground mode lets handleFailure actually start a connection attempt.
        if (intent.getAction().equals(foregroundStartAction)) {
            setForegroundMode(true);
            startConnection();
            if (!restart) {
                return START_STICKY;
            }
        }
        if (intent.getAction().equals(stopAction)) {
            setForegroundMode(false);
            shutdown();
            if (!restart) {
                return START_STICKY;
            }
        }
        // Delivered by the repeating keep-alive alarm.
        if (intent.getAction().equals(checkAction)) {
            sendKeepAlive();
            if (!restart) {
                return START_STICKY;
            }
        }
        // Delivered by the one-shot alarm from scheduleBackoffRetry.
        if (intent.getAction().equals(retryAction)) {
            reconnectIfNeeded();
            if (!restart) {
                return START_STICKY;
            }
        }
        // Leaves the foreground state only; the connection and alarms stay as they are.
        if (intent.getAction().equals(stopForegroundAction)) {
            exitForeground();
        }
        // START_STICKY asks the system to re-create the service, with a null intent, after it has
        // been killed.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent intent) {
        // Only logs; the service keeps running after its task is removed.
        Log.d(logTag, strings[14]);
        super.onTaskRemoved(intent);
    }

    /**
     * Also called by ConnectivityReceiver. Cancelling when no retry alarm is pending has no
     * effect.
     */
    public void cancelRetry() {
        PendingIntent intent = createPendingIntent(retryAction);
        alarmManager.cancel(intent);
    }

    void exitForeground() {
        // Passing true also removes the foreground notification.
        stopForeground(true);
    }
}
