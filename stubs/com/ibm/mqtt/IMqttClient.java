// Stand-in for the IBM MQTT client's com.ibm.mqtt.IMqttClient (implemented over Paho by MqttClient).
package com.ibm.mqtt;

public interface IMqttClient {

    boolean isConnected();

    void publish(String topic, byte[] payload, int qos, boolean retained) throws MqttException;

    void disconnect() throws MqttPersistenceException;

    void registerSimpleHandler(MqttSimpleCallback callback);

    void connect(String clientId, boolean cleanStart, short keepAlive) throws MqttException;
}
