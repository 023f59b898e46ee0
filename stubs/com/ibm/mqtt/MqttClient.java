// Stand-in for the IBM MQTT client's com.ibm.mqtt.MqttClient, handing each call on to org.eclipse.paho.client.mqttv3 1.2.5.
package com.ibm.mqtt;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MqttClient implements IMqttClient {

    private final String serverUri;

    private MqttSimpleCallback callback;

    private org.eclipse.paho.client.mqttv3.MqttClient client;

    private MqttClient(String serverUri) {
        this.serverUri = serverUri;
    }

    /**
     * Paho takes the client id at construction and IBM at connect: only the connection string is kept here
     * (IBM's "tcp://host@port" becomes Paho's "tcp://host:port"); the Paho client is built in connect.
     */
    public static IMqttClient createMqttClient(String connection, MqttPersistence persistence) throws MqttException {
        // The persistence argument is ignored, unlike the IBM client. connect always gives Paho an
        // in-memory store.
        return new MqttClient(connection.replace('@', ':'));
    }

    private static MqttException wrap(Exception e) {
        MqttException exception = new MqttException(e.toString());
        exception.initCause(e);
        return exception;
    }

    @Override
    public boolean isConnected() {
        return client != null && client.isConnected();
    }

    @Override
    public void publish(String topic, byte[] payload, int qos, boolean retained) throws MqttException {
        try {
            client.publish(topic, payload, qos, retained);
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw wrap(e);
        }
    }

    @Override
    public void disconnect() throws MqttPersistenceException {
        try {
            client.disconnect();
            client.close();
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            MqttPersistenceException exception = new MqttPersistenceException(e.toString());
            exception.initCause(e);
            throw exception;
        }
    }

    @Override
    public void registerSimpleHandler(MqttSimpleCallback callback) {
        this.callback = callback;
    }

    @Override
    public void connect(String clientId, boolean cleanStart, short keepAlive) throws MqttException {
        try {
            client = new org.eclipse.paho.client.mqttv3.MqttClient(serverUri, clientId, new MemoryPersistence());
            client.setCallback(new MqttCallback() {
                @Override
                public void connectionLost(Throwable cause) {
                    try {
                        callback.connectionLost();
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) throws Exception {
                    callback.publishArrived(topic, message.getPayload(), message.getQos(), message.isRetained());
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
            MqttConnectOptions options = new MqttConnectOptions();
            options.setCleanSession(cleanStart);
            options.setKeepAliveInterval(keepAlive);
            client.connect(options);
        } catch (org.eclipse.paho.client.mqttv3.MqttException | IllegalArgumentException e) {
            throw wrap(e);
        }
    }
}
