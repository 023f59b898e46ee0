/*
 * PushException thrown by HttpHelper for failures while building, sending or reading a request.
 */
package de.dradeto.soft.push;

public class PushHttpException extends PushException {

    public PushHttpException(String message) {
        super(message);
    }
}
