/*
 * Account access dialog for one entry. Once an email is submitted, the entry goes to the account's
 * playlist through Portal.addToPlaylist. Portal opens it on a left swipe while an entry is
 * selected.
 */
package de.dradeto.soft;

import android.content.Context;

import de.dradeto.soft.dialogs.FavoriteAccessDialog;

class PlaylistAddDialog extends FavoriteAccessDialog {
     final Portal portal;
     final VideoEntry item;
     PlaylistAddDialog(Portal portal, final Context context, final VideoEntry item) {
          super(context);
          this.portal = portal;
          this.item = item;
     }
     @Override
     public void onEmailSubmitted(final String email) {
          portal.addToPlaylist(item);
     }
}
