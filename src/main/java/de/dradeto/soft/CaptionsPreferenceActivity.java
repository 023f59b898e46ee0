/*
 * Shows caption preferences only when casting allows it. onCreate gets the VideoCastManager
 * singleton and finishes early if there is none or feature 16 is disabled. On KitKat and above it
 * starts an activity for the action in messages[1] instead. Otherwise it loads
 * R.xml.caption_preference and lets the manager's tracks preference manager set up the screen.
 */
package de.dradeto.soft;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.google.sample.castcompanionlibrary.cast.VideoCastManager;
import com.google.sample.castcompanionlibrary.cast.exceptions.CastException;
import com.google.sample.castcompanionlibrary.utils.LogUtils;
import com.google.sample.castcompanionlibrary.utils.Utils;

public class CaptionsPreferenceActivity extends PreferenceActivity {
	
    private VideoCastManager castHelper;
    /**
     * Decoded once at class load. Index 2 is logged when the manager is unavailable, index 0 when
     * the feature is off, and index 1 serves as an Intent action.
     */
    private static final String[] messages = {
    	decodeChars(prepareChars("")), 
    	decodeChars(prepareChars("")), 
    	decodeChars(prepareChars(""))  
    };

    private static final String tag = LogUtils.makeLogTag(CaptionsPreferenceActivity.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        try {
            this.castHelper = VideoCastManager.getInstance();
        }
        catch(CastException e) {
            LogUtils.LOGE(tag, messages[2], e);
            this.finish();
            // Each early exit returns after finish(), because finish() does not end onCreate, and
            // the code below would otherwise use a null castHelper or inflate preferences for a
            // closing activity.
            return;
        }

        if(!this.castHelper.isFeatureEnabled(16)) {
            LogUtils.LOGI(tag, messages[0]);
            this.finish();
            return;
        }

        if(Utils.IS_KITKAT_OR_ABOVE) {
            this.startActivity(new Intent(messages[1]));
            this.finish();
            return;
        }

        this.addPreferencesFromResource(R.xml.caption_preference);
        this.castHelper.getTracksPreferenceManager().setupPreferences(this.getPreferenceScreen());
    }

    private static String decodeChars(char[] chars) {
		int length = chars.length;
		int i = 0;
		while(length > i) {
			char ch = chars[i];
			char key;
			switch(i % 5) {
			case 0: {
				key = 'Y';
				break;
			}
			case 1: {
				key = '8';
				break;
			}
			case 2: {
				key = 'N';
				break;
			}
			case 3: {
				key = '2';
				break;
			}
			default: {
				key = '6';
			}
			}

			chars[i] = ((char)(ch ^ key));
			++i;
		}

		return new String(chars).intern();
	}

	private static char[] prepareChars(String str) {
        char[] chars = str.toCharArray();
        if(chars.length == 1) {
            chars[0] = ((char)(chars[0] ^ '6'));
        }

        return chars;
    }
}
