package de.dradeto.soft.push;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import com.ibm.mqtt.IMqttClient;
import com.ibm.mqtt.MqttClient;
import com.ibm.mqtt.MqttException;
import com.ibm.mqtt.MqttPersistenceException;
import com.ibm.mqtt.MqttSimpleCallback;

import de.dradeto.soft.AppSettings;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

public class PushMqttClient implements MqttSimpleCallback {

    final PushSocketService service;
    int networkType;
    IMqttClient mqttClient;
    boolean running;

    private static final String[] strings = new String[]{
    		
    		// 0
    		toScrambledChars(decodeString("")),
            
            // 1
            toScrambledChars(decodeString("")),
            
            
            // 2
            toScrambledChars(decodeString("")),
            
            
            // 3
            toScrambledChars(decodeString("")),
            
    		// 4
            toScrambledChars(decodeString("")),
            
            
            // 5
            toScrambledChars(decodeString("")),
            
            
            // 6
            toScrambledChars(decodeString("")),
            
            
            // 7
            toScrambledChars(decodeString("")),
            
            
            // 8
            toScrambledChars(decodeString("")),
            
            
            // 9
            toScrambledChars(decodeString("")),
            
            
            // 10
            toScrambledChars(decodeString("")),
            
            
            // 11
            toScrambledChars(decodeString("")),
            
            
            // 12
            toScrambledChars(decodeString("")),
            
            
            // 13
            toScrambledChars(decodeString("")),
            
            
            // 14
            toScrambledChars(decodeString("")),
            
            
            // 15
            toScrambledChars(decodeString("")),
            
            
            // 16
            toScrambledChars(decodeString("")),
    };

    public PushMqttClient(final PushSocketService service) {
        super();
        this.service = service;
        try {
            mqttClient = MqttClient.createMqttClient(strings[14], PushSocketService.getPersistence());
        } catch (Exception e) {
            Log.d(strings[2], strings[13] + e.toString());
        }
    }

    private void publishMessage(String topic, String message) throws Exception {
        if (mqttClient == null || !mqttClient.isConnected()) {
            throw new Exception(strings[12]);
        }
        mqttClient.publish(topic, message.getBytes(), PushSocketService.getQos(), PushSocketService.isRetained());
    }

    private boolean isBlank(String string) {
        return string == null || string.trim().equals("");
    }

    private static String toScrambledChars(char[] inputChars) {
        final int inputCharsLen = inputChars.length;

        for (int i = 0; inputCharsLen > i; i++) {
            final char ich = inputChars[i];
            int key;

            switch (i % 5) {
            case 0:
            	key = 0x4b;
            	break;
            case 1:
            	key = 0x27;
            	break;
            case 2:
            	key = 0x7f;
            	break;
            case 3:
            	key = 0x46;
            	break;
            default:
            	key = 0x0b;
            	break;
            };

            inputChars[i] = (char) (ich ^ key);
        }

        return new String(inputChars).intern();
    }

    private static char[] decodeString(final String inputString) {
        final char[] chars = inputString.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x0b;
        }
        return chars;
    }

    public void disconnect() {
        if (mqttClient == null) {
            return;
        }
        if (!mqttClient.isConnected()) {
            return;
        }
        try {
            mqttClient.disconnect();
        } catch (MqttPersistenceException e) {
            // ignore
        }
    }

    public void setRunning(final boolean running) {
        this.running = running;
    }

    void putPayloadExtras(final byte[] payload, final Intent intent) {
    	final boolean restart = PushSocketService.restartEnabled;
        try {
            final Map<String, Object> map = JsonMapperHolder.getMapper().readValue(new String(payload), Map.class);
            for (final Map.Entry<String, Object> entry : map.entrySet()) {
                if (restart) {
                    break;
                }
                if (entry.getValue() != null || restart) {
                    if (entry.getValue().getClass() == String.class || restart) {
                        intent.putExtra(entry.getKey(), (String) entry.getValue());
                    }
                    if (entry.getValue().getClass() == Boolean.class || restart) {
                        intent.putExtra(entry.getKey(), (Boolean) entry.getValue());
                    }
                    if (entry.getValue().getClass() == Integer.class || restart) {
                        intent.putExtra(entry.getKey(), (Integer) entry.getValue());
                    }
                    if (entry.getValue().getClass() == Long.class || restart) {
                        intent.putExtra(entry.getKey(), (Long) entry.getValue());
                    }
                    if (entry.getValue().getClass() == ArrayList.class || restart) {
                        intent.putExtra(entry.getKey(), ((ArrayList<?>) entry.getValue()).toArray());
                    }
                }
            }
        } catch (Exception e) {
            Log.e(strings[2], e.getMessage(), e);
        }
    }

    public void publishEmpty() throws Exception {
        publishMessage(strings[10], "");
    }

    public int getNetworkType() {
        return networkType;
    }

    @Override
    public void connectionLost() throws Exception {
        Log.d(strings[2], strings[11]);
        PushSocketService.stopKeepAlive(service);
        PushSocketService.checkNetwork(service);
    }

    public void connect() throws Exception {
    	final boolean restart = PushSocketService.restartEnabled;
        disconnect();
        String brokerHostName = strings[0];
        if (brokerHostName.startsWith(strings[3])) {
            brokerHostName = HttpHelper.get(brokerHostName + strings[5]);
        }
        if (isBlank(brokerHostName)){
            throw new MqttException(strings[4]);
        }

        Log.d(strings[2], strings[7] + brokerHostName);
        mqttClient = MqttClient.createMqttClient(strings[1] + brokerHostName + "", PushSocketService.getPersistence());
        mqttClient.registerSimpleHandler(this);
        networkType = PushSocketService.getNetworkType(service);
        mqttClient.connect(PushSocketService.getToken(service), PushSocketService.isCleanStart(), PushSocketService.getIntervalSeconds());
        Log.d(strings[2], strings[6] + PushSocketService.getToken(service) + "");
        PushSocketService.startKeepAlive(service);
        PushSocketService.setBackoffMillis(service, 500L);
        if (restart) AppSettings.counter ++;
    }

    public boolean isConnected() {
        return mqttClient.isConnected();
    }

    public boolean isRunning() {
        return running;
    }

    public void publishLanguage() throws Exception {
        Log.d(strings[2], strings[15]);
        final Resources resources = service.getResources();
        final Configuration configuration = resources.getConfiguration();
        final Locale locale = configuration.locale;
        final String language = locale.getLanguage();
        publishMessage(strings[16], language);
    }

    @Override
    public void publishArrived(final String topicName, final byte[] payload, final int qos, final boolean retained) {
        Log.d(strings[2], strings[8] + topicName);
        final Intent intent = new Intent();
        putPayloadExtras(payload, intent);
        intent.setPackage(topicName);
        intent.setAction(strings[9]);
        service.sendBroadcast(intent);
    }

    // the action of the broadcast above, which Portal's NetworkReceiver takes
    public static String getPushAction() {
        return strings[9];
    }


}
