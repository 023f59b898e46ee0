/*
 * Passes a click on a checkbox preference to SharedSettings.applyCheckBoxStateOf, together with
 * the settings screen it was built with, and returns false, so the click is reported as not
 * handled.
 */
package de.dradeto.soft;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

class CheckBoxClickListener implements Preference.OnPreferenceClickListener {
    final SharedSettings settings;

    CheckBoxClickListener(SharedSettings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SharedSettings.applyCheckBoxStateOf(settings, (CheckBoxPreference) preference);
        return false;
    }
}
