// Stand-in for the IBM MQTT client's com.ibm.mqtt.MqttSimpleCallback (fed by Paho's MqttCallback in MqttClient).
package com.ibm.mqtt;

public interface MqttSimpleCallback {

    void connectionLost() throws Exception;

    void publishArrived(String topicName, byte[] payload, int qos, boolean retained) throws Exception;
}
