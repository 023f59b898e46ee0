/*
 * Settings screen that applies one of four themes from AppUtils.getThemeSize, inflates its
 * preferences, and then keeps two preferences enabled only while a checkbox preference is
 * unchecked. The keys come from a static table built when the class loads. onCreate applies the
 * checkbox state once, attaches a CheckBoxClickListener to the checkbox, and calls the empty
 * onSettingsChanged hook, which onSharedPreferenceChanged also calls. finish copies the user's
 * stop-on-disconnect choice onto the shared cast manager before closing.
 */
package de.dradeto.soft;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

public class SharedSettings extends PreferenceActivity {
    private Context context;
    
    // The two dependent preferences are only enabled while the checkbox is unchecked.
    private void applyCheckBoxState(CheckBoxPreference checkBox) {
        // A checkbox key that is absent from the inflated screen gives null here, and then neither
        // dependent is touched.
        if (checkBox == null)
            return;
        
        {
            // strings[2] and strings[1] are the dependent keys. A checked box disables both and an
            // unchecked box enables both.
            Preference preference = findPreference(strings[2]);
            setPreferenceEnabled(preference, !checkBox.isChecked());
            
        }
        
        {
            Preference preference = findPreference(strings[1]);
            setPreferenceEnabled(preference, !checkBox.isChecked());
        }
    }

    private void setPreferenceEnabled(Preference preference, boolean enabled) {
        preference.setEnabled(enabled);
    }

    /**
     * Package-visible static entry point, so code outside the instance can rerun the checkbox
     * logic on a given settings screen.
     */
    static void applyCheckBoxStateOf(SharedSettings settings, CheckBoxPreference checkBox) {
        settings.applyCheckBoxState(checkBox);
    }

    private void refreshCheckBoxState() {
        CheckBoxPreference checkBox = (CheckBoxPreference) findPreference(strings[0]);
        applyCheckBoxState(checkBox);
    }
    
    protected void onSettingsChanged() {
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate so the inflated views use it. With
        // pendingFlag 0, each case sets exactly one theme: size 1 gives Theme_Large. Sizes outside
        // 0 to 3 keep the activity's default theme.
        switch (AppUtils.getThemeSize(this)) {
            case 0:
                setTheme(R.style.Theme_Normal);
                if (BaseActivity.pendingFlag == 0) {
                    break;
                }
            case 1:
                setTheme(R.style.Theme_Large);
                if (BaseActivity.pendingFlag == 0) {
                    break;
                }
            case 2:
                setTheme(R.style.Theme_VeryLarge);
                if (BaseActivity.pendingFlag == 0) {
                    break;
                }
            case 3:
                setTheme(R.style.Theme_VeryVeryLarge);
                break;
            default:
                break;
        }
        
        super.onCreate(savedInstanceState);
        
        // Preferences must be inflated before the findPreference calls below, or those lookups
        // return null.
        addPreferencesFromResource(R.xml.shared_settings);
        
        context = this;
        
        if (AppUtils.isCastSupported()) {
        }
        
        // Brings the dependents in line with the stored checkbox value before any click happens.
        refreshCheckBoxState();
        
        CheckBoxPreference checkBox = (CheckBoxPreference) findPreference(strings[0]);
        if (checkBox != null) {
            checkBox.setOnPreferenceClickListener(new CheckBoxClickListener(this));
        }
        
        onSettingsChanged();
    }
    
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        onSettingsChanged();
    }

    @Override
    public void finish() {
        // getCastManager resets stop-on-disconnect to false each time it is called. The user's
        // option set here therefore lasts only until the next getCastManager call.
        if (AppUtils.isCastSupported()) {
            StreamApp.getCastManager(this).setStopOnDisconnect(AppUtils.getCastOption(this));
        }
        
        super.finish();
    }
    
    /**
     * Built once at class load. Index 0 is the checkbox key, and indexes 1 and 2 are its
     * dependents.
     */
    private static final String[] strings = new String[] {
        xorDecode(stringToChars("")), xorDecode(stringToChars("")), xorDecode(stringToChars(""))
    };
    
    // Decodes an obfuscated entry of the string table.
    private static String xorDecode(char[] s) {
        // XORs each char in place with one of five keys chosen by i % 5, so the passed array is
        // changed. Because XOR undoes itself, running it twice restores the input.
        for (int i = 0, n = s.length; n > i; i++) {
            switch (i % 5) {
                case 0: s[i] = (char) (s[i] ^ 83); break;
                case 1: s[i] = (char) (s[i] ^ (int) '$'); break;
                case 2: s[i] = (char) (s[i] ^ (int) 'r'); break;
                case 3: s[i] = (char) (s[i] ^ (int) '$'); break;
                default: s[i] = (char) (s[i] ^ (int) 30); break;
            }
        }
        return (new String(s)).intern();
    }
    /**
     * A one-character input is XORed with 30 before xorDecode applies its position-0 key. An empty
     * input yields an empty array.
     */
    private static char[] stringToChars(String s) {
        char[] cs = s.toCharArray();
        if (cs.length == 1) {
            cs[0] = (char) (cs[0] ^ 30);
        }
        return cs;
    }
}
