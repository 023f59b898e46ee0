package de.dradeto.soft;

import android.content.Context;

import de.dradeto.soft.dialogs.FavoriteAccessDialog;

class PortalItemDialog extends FavoriteAccessDialog {
     final Portal portal;
     final LinkItem item;
     PortalItemDialog(Portal portal, final Context context, final LinkItem item) {
          super(context);
          this.portal = portal;
          this.item = item;
     }
     @Override
     public void onEmailSubmitted(final String email) {
          portal.addToPlaylist(item);
     }
}
