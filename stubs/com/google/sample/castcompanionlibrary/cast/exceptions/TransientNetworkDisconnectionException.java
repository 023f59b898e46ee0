// Stand-in for the cast companion library's exception: transient disconnection from the device (TransientNetworkDisconnectionException).
package com.google.sample.castcompanionlibrary.cast.exceptions;

public class TransientNetworkDisconnectionException extends Exception {
}
