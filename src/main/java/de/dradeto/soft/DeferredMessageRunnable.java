/*
 * Runnable that, when run, first puts the stored CastController into the MESSAGE state and then
 * shows the stored message through it.
 */
package de.dradeto.soft;

class DeferredMessageRunnable implements Runnable {
    final CastController target;
    final String message;

    DeferredMessageRunnable(CastController target, String message) {
        this.target = target;
        this.message = message;
    }

    @Override
    public final void run() {
        CastController.setCastState(target, ControllerState.MESSAGE);
        CastController.showMessage(target, message);
    }
}
