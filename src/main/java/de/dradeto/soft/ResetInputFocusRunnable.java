/*
 * Runnable that returns focus to the portal's inputField each time it runs.
 */
package de.dradeto.soft;

class ResetInputFocusRunnable implements Runnable {
    final Portal portal;

    ResetInputFocusRunnable(final Portal portal) {
        this.portal = portal;
    }

    @Override
    public void run() {
        this.portal.inputField.requestFocus();
    }
}
