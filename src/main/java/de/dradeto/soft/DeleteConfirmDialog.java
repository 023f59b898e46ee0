/*
 * Confirmation dialog that, once confirmed, deletes the favorite stored under favoriteKey and then
 * refreshes the portal so the removal shows.
 */
package de.dradeto.soft;

import android.content.Context;

import de.dradeto.soft.dialogs.IdChangedDialog;

class DeleteConfirmDialog extends IdChangedDialog {

  final Portal portal;

  final String favoriteKey;

  DeleteConfirmDialog(Portal portal, Context context, String favoriteKey) {
    super(context);
    this.portal = portal;
    this.favoriteKey = favoriteKey;
  }

  @Override
  public void onConfirm() {
    AppUtils.deleteFavorite(portal, favoriteKey);
    Portal.refresh(portal);
  }
}
