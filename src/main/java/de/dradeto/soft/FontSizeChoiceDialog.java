/*
 * Font size dialog that hands the chosen id straight to AppUtils.applyFontSize for the Portal.
 * Portal attaches a cancel listener that brings the options bar back.
 */
package de.dradeto.soft;

import android.content.Context;

import de.dradeto.soft.dialogs.FontSizeDialog;

class FontSizeChoiceDialog extends FontSizeDialog {

  final Portal portal;

  FontSizeChoiceDialog(Portal portal, Context context) {
    super(context);
    this.portal = portal;
  }

  @Override
  public void onChoiceSelected(int id) {
    AppUtils.applyFontSize(portal, id);
  }
}
