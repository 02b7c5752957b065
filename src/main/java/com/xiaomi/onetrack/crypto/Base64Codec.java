/*
 * Wraps Android Base64 with NO_WRAP so output stays on one line. It also creates an 8-byte random
 * key on first use and keeps it Base64-encoded in private SharedPreferences, so later launches get
 * the same bytes back. getKey needs AppContext.init to have run first.
 */
package com.xiaomi.onetrack.crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.xiaomi.onetrack.core.AppContext;

import java.security.SecureRandom;

/** Base64 without line breaks, and the local storage key (made once per install). */
public class Base64Codec {
    private static final String PREFS_NAME = "onetrack_key";
    private static final String KEY_NAME = "local_key";
    private static byte[] key;

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    /**
     * Synchronized so that two first callers cannot each generate and store a different key.
     */
    public static synchronized byte[] getKey() {
        if (key == null) {
            SharedPreferences prefs = AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String stored = prefs.getString(KEY_NAME, null);
            if (stored == null) {
                byte[] bytes = new byte[8];
                new SecureRandom().nextBytes(bytes);
                stored = encode(bytes);
                // commit writes synchronously, so the key is on disk before it is cached in memory
                // and returned.
                prefs.edit().putString(KEY_NAME, stored).commit();
            }
            key = decode(stored);
        }
        return key;
    }
}
