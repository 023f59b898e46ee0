/*
 * Click listener that resets the Portal's menu, passing null as the second argument to
 * Portal.resetMenu.
 */
package de.dradeto.soft;

import android.view.View;

class ResetClickListener implements View.OnClickListener
{
    final Portal portal;

    ResetClickListener(Portal portal) {
        this.portal = portal;
    }

    @Override
    public void onClick(View v) {
        Portal.resetMenu(portal, null);
    }
}
