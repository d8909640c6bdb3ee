/*
 * Keeps typed settings and the PIN in the "AppPrefs" SharedPreferences file through static
 * methods. init stores the preferences object that every other method uses.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed settings of the app. init must run before any other call.
 */
public class AppPrefs {
    /**
     * Null until init runs, so any getter or setter called before that throws.
     */
    public static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        // apply changes the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        prefs.edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /** The stored PIN, or null when none was set. */
    public static String getPin() {
        // The PIN is stored as plain text under KEY_PIN.
        return prefs.getString("KEY_PIN", null);
    }

    public static void setPin(String pin) {
        prefs.edit().putString("KEY_PIN", pin).apply();
    }
}
