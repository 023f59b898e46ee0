/*
 * Handles choices in the MENU key's bar. The action id is read back from the Portal's menu bar at
 * the chosen position, not taken from the actionId argument. Only id 6 acts: it handles the first
 * list item that has a link.
 */
package de.dradeto.soft;

import de.dradeto.soft.quickaction.QuickActionBar;
import de.dradeto.soft.quickaction.QuickActionListener;

class MenuBarActionListener implements QuickActionListener {
    final Portal portal;

    MenuBarActionListener(Portal portal) {
        this.portal = portal;
    }

    @Override
    public void onActionItemSelected(QuickActionBar source, int pos, int actionId) {
        switch (portal.getMenuBar().getItem(pos).getActionId()) {
            case 6:
                portal.openFirstLink();
                return;
            default:
                return;
        }
    }
}
