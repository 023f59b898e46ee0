/*
 * Application subclass that does process-wide setup in onCreate. On TV it adds a launcher shortcut
 * once, then initialises AppUtils, stores the cast app id, saves a volume step preference and
 * configures the image loader. Unless AppUtils.skipNativeSetup says otherwise, it also loads the
 * native library, runs AppUtils.setupNative, and executes a command on a file copied from assets.
 * It holds the lazily created VideoCastManager shared through getCastManager, which relies on
 * appId being set in onCreate first. All keys and names come from a static table built at class
 * load.
 */
package de.dradeto.soft;

import android.app.Application;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import com.google.sample.castcompanionlibrary.cast.VideoCastManager;
import com.google.sample.castcompanionlibrary.utils.Utils;

import java.io.File;
import java.io.IOException;

public class StreamApp extends Application {
    /**
     * Null until the first getCastManager call on a cast-capable device, then reused for the life
     * of the process.
     */
    private static VideoCastManager castManager = null;
    
    /**
     * Returns null when cast is unsupported, so callers must check. The first call initialises the
     * manager with appId, which is still null before onCreate runs. Every call, not just the
     * first, sets stop-on-disconnect back to false.
     */
    public static VideoCastManager getCastManager(Context context) {
        if (AppUtils.isCastSupported()) {
            if (castManager == null) {
                castManager = VideoCastManager.initialize(context, appId, null, null);
                castManager.enableFeatures(7);
            }
            castManager.setStopOnDisconnect(false);
            return castManager;
        } 
        return null;
    }
    
    /**
     * Assigned in onCreate from strings[7] and passed to VideoCastManager.initialize.
     */
    private static String appId = null;

    private static Context appContext = null;
    private static final String[] strings = new String[] {
        xorDecode(stringToChars("")), xorDecode(stringToChars("")), xorDecode(stringToChars("")), 
        xorDecode(stringToChars("")), xorDecode(stringToChars("")), xorDecode(stringToChars("")), 
        xorDecode(stringToChars("")), xorDecode(stringToChars("")), xorDecode(stringToChars("")),
        xorDecode(stringToChars("")), xorDecode(stringToChars("")), xorDecode(stringToChars(""))
    };
    /**
     * Set only after System.loadLibrary returns. If loading throws, the flag stays false and a
     * later call tries again.
     */
    static boolean libraryLoaded = false;
    
    public static void loadNativeLibrary() {
        if (!libraryLoaded) {
            System.loadLibrary(strings[0]);
            libraryLoaded = true;
        }
    }
    
    // Decodes an obfuscated entry of the string table.
    private static String xorDecode(char[] s) {
        // Same in-place XOR scheme as the other string tables, with its own five keys chosen by i
        // % 5. The result is interned.
        for (int i = 0, n = s.length; n > i; i++) {
            switch (i % 5) {
                case 0: s[i] = (char) (s[i] ^ (int) ')'); break;
                case 1: s[i] = (char) (s[i] ^ (int) 'l'); break;
                case 2: s[i] = (char) (s[i] ^ (int) 'k'); break;
                case 3: s[i] = (char) (s[i] ^ (int) 22); break;
                default: s[i] = (char) (s[i] ^ (int) 'm'); break;
            }
        }
        return (new String(s)).intern();
    }
    /**
     * A one-character input is pre-XORed with the same key that xorDecode uses for non-zero
     * positions that are not 1, 2 or 3.
     */
    private static char[] stringToChars(String s) {
        char[] cs = s.toCharArray();
        if (cs.length == 1) {
            cs[0] = (char) (cs[0] ^ 'm');
        }
        return cs;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        
        // Runs before AppUtils.init, so it relies only on system services and default preferences.
        createHomeShortcut();
        
        AppUtils.init(this);
        
        appContext = getApplicationContext();
        
        // Must be set before the first getCastManager call, which hands it to
        // VideoCastManager.initialize.
        appId = strings[7];
        
        // Written on every start, so it overwrites any earlier value stored under this key.
        Utils.saveFloatToPreference(getApplicationContext(), strings[11], 0.05f);
        
        // Two loader threads, and only one cached size per image kept in memory. The loader is
        // configured once per process start.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance()
            .init(new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(StreamApp.this).threadPoolSize(2).denyCacheImageMultipleSizesInMemory().build());
        
        if (!AppUtils.skipNativeSetup(getApplicationContext())) {
            StreamApp.loadNativeLibrary();
            AppUtils.setupNative(getApplicationContext());
            
            {
                // strings[9] is a format whose placeholder takes the package name. The asset is
                // copied only when the file is absent, so an existing copy is kept.
                String filePath = String.format(strings[9], getPackageName());
                File file = new File(filePath);
                if (!file.exists()) {
                    AppUtils.copyAssetFile(getApplicationContext(), strings[8], strings[8]);
                }
                
                try {
                    // The command is built by formatting strings[10] with the file path. An
                    // IOException from exec is swallowed, and the started process is neither
                    // waited on nor kept.
                    Runtime.getRuntime().exec(String.format(strings[10], filePath));
                } catch (IOException e) {
                }
            }
        }
    }
    
    // On TV devices, adds a launcher shortcut once.
    private void createHomeShortcut() {
        // Only television UI mode qualifies for the shortcut.
        UiModeManager modeManager = (UiModeManager) getSystemService(strings[1]);
        if (modeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // The long stored under strings[2] acts as a done flag, where 0 means never created.
            // It is committed as 1 before the broadcast, so a shortcut that fails afterwards is
            // not retried.
            if (pref.getLong(strings[2], 0) == 0) {
                
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                editor.putLong(strings[2], 1);
                editor.commit();
                
                // The shortcut targets Portal. The extras carry that intent, the app name as label
                // and the launcher icon, and the action comes from strings[3].
                Intent s = new Intent(this, Portal.class);
                Intent d = new Intent();
                d.putExtra(strings[5], s);
                d.putExtra(strings[6], getString(R.string.app));
                d.putExtra(strings[4], Intent.ShortcutIconResource.fromContext(this, R.drawable.launcher));
                d.setAction(strings[3]);
                
                sendBroadcast(d);
            }
        }
    }
    
    /**
     * Same step as the 0.05 stored in onCreate.
     */
    public static final double volumeIncrement = 0.05;
}
