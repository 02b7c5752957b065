/*
 * Keeps switch values in one static map shared by the whole process, read by key through getValue.
 */
package com.store;

import java.util.HashMap;

/** Remote switch values by key; null when a value was never set. */
public class ValueStore {
    public static final HashMap<String, String> values = new HashMap<>();

    public static String getValue(String key) {
        return values.get(key);
    }
}
