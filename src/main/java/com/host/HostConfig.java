/*
 * A static map shared by all callers and filled from outside; getValue reads it by key.
 */
package com.host;

import java.util.HashMap;

/** Values that the host app gives the SDK, by key; null when the host gave none. */
public class HostConfig {
    public static final HashMap<String, String> values = new HashMap<>();

    public static String getValue(String key) {
        return values.get(key);
    }
}
