/*
 * Calls the hidden android.os.SystemProperties.get by reflection; any reflective failure, such as
 * an absent class, yields an empty string.
 */
package com.xiaomi.ad.common.util;

import java.lang.reflect.Method;

/** Reads a system property; empty when it is unset or can't be read. */
public class SystemProps {
    public static String get(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return "";
        }
    }
}
