package de.dradeto.soft;

import java.util.TimerTask;

class PortalPollTask extends TimerTask {
    final Portal p;

    PortalPollTask(Portal p) {
        this.p = p;
    }

    public void run() {
        Portal.getRestClient(p).reloadList();
    }
}
