package de.dradeto.soft;

import android.content.Context;

import de.dradeto.soft.dialogs.FontSizeDialog;

class ChoiceDialog extends FontSizeDialog {

  final Portal portal;

  ChoiceDialog(Portal portal, Context context) {
    super(context);
    this.portal = portal;
  }

  @Override
  public void onChoiceSelected(int id) {
    AppUtils.applyFontSize(portal, id);
  }
}
