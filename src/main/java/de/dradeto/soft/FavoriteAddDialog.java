/*
 * The account access dialog for one item. Once an email is submitted, the item goes to the
 * account's favourites through Portal.addFavoriteItem; the submitted email itself is not passed
 * on.
 */
package de.dradeto.soft;

import android.content.Context;

import de.dradeto.soft.dialogs.FavoriteAccessDialog;

class FavoriteAddDialog extends FavoriteAccessDialog {
     final Portal portal;
     final VideoEntry item;
     FavoriteAddDialog(Portal portal, final Context context, final VideoEntry item) {
          super(context);
          this.portal = portal;
          this.item = item;
     }
     @Override
     public void onEmailSubmitted(final String email) {
          Portal.addFavoriteItem(portal, item);
     }
}
