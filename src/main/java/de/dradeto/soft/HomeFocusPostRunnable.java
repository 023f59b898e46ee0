/*
 * Posts a HomeFocusRunnable to the Portal's handler, so the home button takes focus on a later
 * pass of the message queue.
 */
package de.dradeto.soft;

class HomeFocusPostRunnable implements Runnable {
    final Portal portal;
    HomeFocusPostRunnable(Portal portal) {
        this.portal = portal;
    }

    @Override
    public void run() {
        Portal.getHandler(portal).post(new HomeFocusRunnable(this));
    }
}
