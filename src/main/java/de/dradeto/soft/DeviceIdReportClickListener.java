/*
 * Builds an intent for a device report and starts it from the Portal, showing a toast when no app
 * can take it. The intent's action, type and extra keys come from the strings table, and the
 * report body comes from AppUtils.buildReport. One extra states whether the client id given at
 * construction is valid, and it falls back to the device id from AppUtils when that id is empty.
 */
package de.dradeto.soft;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class DeviceIdReportClickListener implements View.OnClickListener {

  final Portal portal;

  final String value;

  /**
   * Produced once at class load. Index 1 is the intent action, 3 the type, and 2, 4 and 5 are
   * extra keys. Index 6 is the only element of the array extra and index 0 a format pattern.
   */
  private static final String[] strings = {
      decodeChars(prepareChars("")),
      decodeChars(prepareChars("")),
      decodeChars(prepareChars("")),
      decodeChars(prepareChars("")),
      decodeChars(prepareChars("")),
      decodeChars(prepareChars("")),
      decodeChars(prepareChars(""))};

  DeviceIdReportClickListener(Portal portal, String value) {
    this.portal = portal;
    this.value = value;
  }

  /**
   * XORs each char in place with a key that repeats every five positions, then interns the result.
   */
  private static String decodeChars(char[] data) {
    for (int i = 0, count = data.length; i < count; i++) {
      data[i] ^= (i % 5) == 0 ? 6 : (i % 5) == 1 ? 45 : (i % 5) == 2 ? 27 : (i % 5) == 3 ? 120 : 108;
    }
    return new String(data).intern();
  }

  /**
   * Only a one-character input changes here, XORed with the value decodeChars uses at position
   * four. Longer inputs pass through unchanged.
   */
  private static char[] prepareChars(String original) {
    char[] data = original.toCharArray();
    if (data.length == 1) {
      data[0] ^= 108;
    }
    return data;
  }

  @Override
  public void onClick(View v) {

    String[] extraValues = { strings[6] };
    // The id counts as valid whenever it is not the empty string.
    boolean success = !value.equals("");

    Intent intent = new Intent(strings[1]);
    intent.setType(strings[3]);
    intent.putExtra(strings[5], extraValues);
    intent.putExtra(strings[2], AppUtils.buildReport(portal));
    if (!success) {

      // Pattern 0 receives the not-valid text first and the device id from AppUtils second.
      intent.putExtra(strings[4], String.format(strings[0], portal.getString(R.string.id_not_valid), AppUtils.getDeviceId()));
      // With BaseActivity.pendingFlag non-zero, this second putExtra under the same key replaces
      // the text put just before.
      if (BaseActivity.pendingFlag != 0) {
        intent.putExtra(strings[4], String.format(portal.getString(R.string.id_valid), value));
      }
    } else {
      intent.putExtra(strings[4], String.format(portal.getString(R.string.id_valid), value));
    }

    // When no activity matches, startActivity throws ActivityNotFoundException, and the toast is
    // shown instead.
    try {
      portal.startActivity(intent);
    }
    catch (ActivityNotFoundException ex) {
      Toast.makeText(portal,
      portal.getResources().getString(R.string.run_activity_not_found), Toast.LENGTH_LONG).show();
    }
  }
}
