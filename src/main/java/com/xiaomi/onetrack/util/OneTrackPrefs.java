/*
 * Keeps the analytics layer's lasting values in one private SharedPreferences file, with one fixed
 * key per value. Every accessor opens the file through prefs(), so AppContext must already hold a
 * context before any of these methods run. Writes use apply(): a read right after a write sees the
 * new value in memory, and the disk write finishes in the background.
 */
package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.onetrack.core.AppContext;

/** The preference store of the analytics layer: config, key cache, user and times. */
public class OneTrackPrefs {
    private static final String PREFS_NAME = "onetrack_prefs";
    private static final String KEY_CONFIG = "common_config";
    private static final String KEY_CONFIG_VERSION = "common_config_version";
    private static final String KEY_CONFIG_EXPIRY = "common_config_expiry";
    /**
     * The key text "upload_key" differs from the accessor names getEncryptedConfig and
     * setEncryptedConfig. Renaming the key would strand values already stored under the old one.
     */
    private static final String KEY_ENCRYPTED_CONFIG = "upload_key";
    private static final String KEY_CONFIG_TIME = "upload_key_time";
    private static final String KEY_LAST_TIME = "last_time";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_TAG = "user_tag";

    /**
     * Package-private so that StringUtils can read its off_ switches from this same file.
     */
    static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" rather than null when nothing has been saved, so callers should test with
     * isEmpty.
     */
    public static String getCachedConfig() {
        return prefs().getString(KEY_CONFIG, "");
    }

    public static void saveConfig(String config) {
        prefs().edit().putString(KEY_CONFIG, config).apply();
    }

    public static String getConfigVersion() {
        return prefs().getString(KEY_CONFIG_VERSION, "");
    }

    public static void saveConfigVersion(String version) {
        prefs().edit().putString(KEY_CONFIG_VERSION, version).apply();
    }

    /**
     * Returns 0 when no expiry has been stored yet.
     */
    public static long getConfigExpiry() {
        return prefs().getLong(KEY_CONFIG_EXPIRY, 0L);
    }

    public static void setConfigExpiry(long time) {
        prefs().edit().putLong(KEY_CONFIG_EXPIRY, time).apply();
    }

    public static String getEncryptedConfig() {
        return prefs().getString(KEY_ENCRYPTED_CONFIG, "");
    }

    public static void setEncryptedConfig(String config) {
        prefs().edit().putString(KEY_ENCRYPTED_CONFIG, config).apply();
    }

    public static void setConfigTime(long time) {
        prefs().edit().putLong(KEY_CONFIG_TIME, time).apply();
    }

    public static void setLastTime(long time) {
        prefs().edit().putLong(KEY_LAST_TIME, time).apply();
    }

    public static String getUserId() {
        return prefs().getString(KEY_USER_ID, "");
    }

    public static String getUserTag() {
        return prefs().getString(KEY_USER_TAG, "");
    }

    /**
     * Not a stored value: the operator name is read live from TelephonyManager through
     * StringUtils.getCarrier.
     */
    public static Object getCarrierInfo() {
        return StringUtils.getCarrier();
    }
}
