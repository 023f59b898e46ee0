// Stand-in for the IBM MQTT client's com.ibm.mqtt.MqttException (Paho's exceptions come back as this type).
package com.ibm.mqtt;

public class MqttException extends Exception {

    public MqttException(String message) {
        super(message);
    }
}
