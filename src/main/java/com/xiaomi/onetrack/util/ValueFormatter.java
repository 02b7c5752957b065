/*
 * Turns null into "" and anything else into its String.valueOf text; for example, 42 becomes "42".
 */
package com.xiaomi.onetrack.util;

/** Turns a stored value into the text put into an event. */
public class ValueFormatter {
    public static String format(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
