/*
 * Static helpers read and write ints in the app's default SharedPreferences; reading a key that
 * was never set gives the caller's default.
 */
package app.prefs;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads and writes values in the app's default SharedPreferences.
 */
public class PrefsHelper {

    public static int getInt(Context context, String key, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        // commit() blocks until the value is written to disk.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
    }
}
