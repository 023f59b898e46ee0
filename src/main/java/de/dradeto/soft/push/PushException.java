/*
 * Checked base exception for push failures; it carries only a message.
 */
package de.dradeto.soft.push;

public class PushException extends Exception {

    public PushException(String message) {
        super(message);
    }
}
