/*
 * Refreshes the holder's portal, then checks the connection state in settings and shows a long
 * toast with the connection error text if there is still no connection.
 */
package de.dradeto.soft;

import android.widget.Toast;

class ConnectionCheckTask implements Runnable {
    final InfoFetchThread holder;

    ConnectionCheckTask(InfoFetchThread holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        Portal.refreshPortal(holder.portal);
        if (!AppSettings.isConnected(holder.portal))
            Toast.makeText(holder.portal, holder.portal.getResources().getString(R.string.connection_error), Toast.LENGTH_LONG).show();
    }
}
