/*
 * Static helpers that read and write booleans and ints in any named private SharedPreferences
 * file, opening it from AppContext's context on every call.
 */
package app.cache.launch.config;

import android.content.Context;
import android.content.SharedPreferences;

import app.sdk.core.AppContext;

/** Values kept in a named preferences file of the app. */
public class PrefsUtil {
    private static SharedPreferences prefs(String file) {
        return AppContext.getInstance().getContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String file, String key, boolean defaultValue) {
        return prefs(file).getBoolean(key, defaultValue);
    }

    public static void putBoolean(String file, String key, boolean value) {
        // apply returns before the disk write; a read right after it already sees the new value in
        // memory.
        prefs(file).edit().putBoolean(key, value).apply();
    }

    public static int getInt(String file, String key, int defaultValue) {
        return prefs(file).getInt(key, defaultValue);
    }

    public static void putInt(String file, String key, int value) {
        prefs(file).edit().putInt(key, value).apply();
    }
}
