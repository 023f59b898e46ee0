/*
 * When the comments dialog is cancelled, this drops the entries held by the shared RestClient. The
 * stored Portal is never read.
 */
package de.dradeto.soft;

import android.content.DialogInterface;

import de.dradeto.soft.rest.RestClient;

class CommentsCancelListener implements DialogInterface.OnCancelListener {

  final Portal portal;

  CommentsCancelListener(Portal portal) {
    this.portal = portal;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    RestClient.getInstance().clearEntries();
  }
}
