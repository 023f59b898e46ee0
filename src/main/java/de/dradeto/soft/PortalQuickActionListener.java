/*
 * Quick-action callback bound to a portal, whose onAction does no work, so triggering the action
 * changes nothing.
 */
package de.dradeto.soft;

import de.dradeto.soft.quickaction.ActionCallback;

class PortalQuickActionListener implements ActionCallback {
    final Portal portal;

    PortalQuickActionListener(final Portal portal) {
        this.portal = portal;
    }

    @Override
    public void onAction() {
    }
}
