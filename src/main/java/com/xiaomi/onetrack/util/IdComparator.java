/*
 * Nulls compare as "", so null and "" tie and sort before any non-empty value; other values
 * compare by their string form.
 */
package com.xiaomi.onetrack.util;

import java.util.Comparator;

/** Orders device ids as text, empty ones first. */
public class IdComparator implements Comparator<Object> {
    @Override
    public int compare(Object a, Object b) {
        return String.valueOf(a == null ? "" : a).compareTo(String.valueOf(b == null ? "" : b));
    }
}
