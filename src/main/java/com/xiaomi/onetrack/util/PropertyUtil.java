/*
 * Reads android.os.SystemProperties through reflection, because that class is hidden from the
 * public SDK. Any reflection failure or a null result falls back to the given default.
 */
package com.xiaomi.onetrack.util;

/** Reads a system property, or gives the default. */
public class PropertyUtil {
    public static String get(String key, String def) {
        try {
            Object value = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class, String.class).invoke(null, key, def);
            return value == null ? def : (String) value;
        } catch (Exception e) {
            return def;
        }
    }
}
