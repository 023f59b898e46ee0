/*
 * Click listener that, for any clicked view, asks the bound portal to reconnect and refresh its
 * content.
 */
package de.dradeto.soft;

import android.view.View;

class RetryClickListener
        implements View.OnClickListener {
    final Portal portal;

    RetryClickListener(Portal portal) {
        this.portal = portal;
    }

    @Override
    public void onClick(View v) {
        portal.connectAndRefresh();
    }
}
