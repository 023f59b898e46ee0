/*
 * Timer task that, on each run, tells the Portal's REST client to reload its list.
 */
package de.dradeto.soft;

import java.util.TimerTask;

class PortalPollTask extends TimerTask {
    final Portal portal;

    PortalPollTask(Portal portal) {
        this.portal = portal;
    }

    public void run() {
        Portal.getRestClient(portal).reloadList();
    }
}
