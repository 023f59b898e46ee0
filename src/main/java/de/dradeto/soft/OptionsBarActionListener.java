/*
 * Dispatches a choice in the options bar to the matching Portal dialog or screen. The choice is
 * identified by the item's type, read back from the Portal's options bar at the chosen index.
 * Types outside 2 to 4 and 7 to 10 are ignored.
 */
package de.dradeto.soft;

import android.content.Intent;
import de.dradeto.soft.quickaction.QuickActionBar;
import de.dradeto.soft.quickaction.QuickActionListener;

class OptionsBarActionListener implements QuickActionListener {

    final Portal portal;

    OptionsBarActionListener(Portal portal) {
        this.portal = portal;
    }

    @Override
    public void onActionItemSelected(QuickActionBar quickActionBar, int index, int actionId) {
        Intent settingsIntent;
        switch (Portal.getOptionsBar(portal).getItem(index).getType()) {
            case 2:
                portal.showSortMenu();
                break;
            case 3:
                portal.showYoutubeDialog();
                break;
            case 4:
                portal.showThemeDialog();
                break;
            case 10:
                // Settings open with request code 0. Portal.onActivityResult answers that code by
                // recreating itself, so theme and layout changes take effect.
                settingsIntent = new Intent(portal, SharedSettings.class);
                portal.startActivityForResult(settingsIntent, 0);
                break;
            case 8:
                Portal.openChannels(portal);
                break;
            case 7:
                portal.showPlaybackParametersDialog();
                break;
            case 9:
                portal.showPlaylistPlayerDialog();
                break;
        }
    }
}
