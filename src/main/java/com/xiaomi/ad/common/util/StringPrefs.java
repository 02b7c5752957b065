/*
 * Wraps one private SharedPreferences file opened by name; writes use apply, so putString returns
 * before the value reaches disk.
 */
package com.xiaomi.ad.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/** A named preferences file of strings. */
public class StringPrefs {
    private final SharedPreferences prefs;

    public StringPrefs(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
