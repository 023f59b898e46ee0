package de.dradeto.soft;

import android.content.DialogInterface;

import de.dradeto.soft.rest.RestClient;

class PortalCancelListener implements DialogInterface.OnCancelListener {

  final Portal portal;

  PortalCancelListener(Portal portal) {
    this.portal = portal;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    RestClient.getInstance().clearEntries();
  }
}
