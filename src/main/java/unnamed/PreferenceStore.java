/*
 * Reads and writes string settings in the "PreferenceStore" SharedPreferences file, which is
 * separate from AppPrefs. Each call looks the file up again from the given context.
 */
package unnamed;

import android.content.Context;

/**
 * String settings of the app. A key that was never written reads as "0".
 */
public class PreferenceStore {

    public static String getString(Context context, String key) {
        // Callers parse numbers from this text. The "0" default makes an untrained "Training" flag
        // read as 0.
        return context.getSharedPreferences("PreferenceStore", Context.MODE_PRIVATE).getString(key, "0");
    }

    public static void putString(Context context, String key, String value) {
        // apply makes the new value visible to reads at once and saves it in the background.
        context.getSharedPreferences("PreferenceStore", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
