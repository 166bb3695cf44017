// Stand-in for trinea android-common's PreferencesUtils (not served by the registry): only the members this app calls.
package cn.trinea.android.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Reads and writes values in the app's one named SharedPreferences file. */
public class PreferencesUtils {

    /** Name of the preferences file every method uses. */
    public static String PREFERENCE_NAME = "app_preferences";

    private PreferencesUtils() {
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean putString(Context context, String key, String value) {
        return preferences(context).edit().putString(key, value).commit();
    }

    /** The stored string, or null when the key is absent. */
    public static String getString(Context context, String key) {
        return preferences(context).getString(key, null);
    }

    public static boolean putInt(Context context, String key, int value) {
        return preferences(context).edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return preferences(context).getInt(key, defaultValue);
    }

    public static boolean putLong(Context context, String key, long value) {
        return preferences(context).edit().putLong(key, value).commit();
    }

    /** The stored long, or -1 when the key is absent. */
    public static long getLong(Context context, String key) {
        return preferences(context).getLong(key, -1L);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return preferences(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return preferences(context).getBoolean(key, defaultValue);
    }
}
