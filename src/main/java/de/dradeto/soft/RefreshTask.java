/*
 * Timer task that, each time it fires, asks the Portal's REST client to keep the server session
 * alive; it runs on the Timer's thread, not the UI thread.
 */
package de.dradeto.soft;

import java.util.TimerTask;

class RefreshTask extends TimerTask
{
    final Portal portal;

    RefreshTask(Portal portal) {
        this.portal = portal;
    }

    @Override
    public void run() {
        Portal.getRestClient(portal).keepSessionAlive();
    }
}
