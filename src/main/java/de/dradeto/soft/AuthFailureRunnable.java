/*
 * Posted to CastController's handler when media authorisation fails, so that the state change and
 * the error dialog happen on the UI thread.
 */
package de.dradeto.soft;

class AuthFailureRunnable
        implements Runnable {
    final CastController owner;
    final String text;

    AuthFailureRunnable(CastController owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        CastController.setCastState(owner, ControllerState.MESSAGE);
        CastController.showMessage(owner, text);
    }
}
