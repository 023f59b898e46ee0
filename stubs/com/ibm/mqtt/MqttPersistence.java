// Stand-in for the IBM MQTT client's com.ibm.mqtt.MqttPersistence (a type only here: the app always passes null).
package com.ibm.mqtt;

/**
 * It declares nothing here, unlike IBM's interface, which declares the operations of a store for
 * in-flight messages.
 */
public interface MqttPersistence {
}
