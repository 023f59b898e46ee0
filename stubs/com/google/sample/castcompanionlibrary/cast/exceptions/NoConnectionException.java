// Stand-in for the cast companion library's exception: no connection to the device (NoConnectionException).
package com.google.sample.castcompanionlibrary.cast.exceptions;

public class NoConnectionException extends Exception {
}
