/*
 * Dialog click listener whose onClick ignores the click, for buttons that need no action.
 */
package de.dradeto.soft;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {

  final Portal portal;

  NoOpClickListener(Portal portal) {
    this.portal = portal;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}
