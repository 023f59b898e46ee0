/*
 * Whenever the switch is toggled, saves its checked state through AppSettings using the stored
 * context. The Portal reference is kept but not read here.
 */
package de.dradeto.soft;

import android.content.Context;
import android.widget.CompoundButton;

class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {
    final Portal portal;
    final Context context;

    SettingsToggleListener(Portal portal, Context context) {
        this.portal = portal;
        this.context = context;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppSettings.saveCheckedState(context, isChecked);
    }
}
