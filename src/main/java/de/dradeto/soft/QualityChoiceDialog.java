/*
 * Quality dialog bound to a Portal: a chosen index goes to the REST client's watchlist selection,
 * and the portal page is reloaded afterwards in every case.
 */
package de.dradeto.soft;

import android.content.Context;

import de.dradeto.soft.dialogs.QualityDialog;

class QualityChoiceDialog extends QualityDialog {
     final Portal portal;

     QualityChoiceDialog(Portal portal, final Context context, final int maxQuality) {
          super(context, maxQuality);
          this.portal = portal;
     }

     @Override
     public void onQualitySelected(final int which) {
          // Indices below zero skip the selection, but loadVkPage still runs.
          if (which > -1) {
               Portal.getRestClient(portal).loadHPlaylist().loadWatchlist().selectItem(which);
          }

          portal.loadVkPage();

     }
}
