/*
 * Quick action callback tied to a Portal whose onAction body is empty, so triggering the action
 * does nothing here.
 */
package de.dradeto.soft;

import de.dradeto.soft.quickaction.ActionCallback;

class QuickActionCallback implements ActionCallback
{
    final Portal portal;

    QuickActionCallback(Portal portal) {
        this.portal = portal;
    }

    @Override
    public void onAction() {
    }
}
