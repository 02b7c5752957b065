/*
 * Forwards error logs with their throwable to android.util.Log.e unchanged.
 */
package com.xiaomi.ad.common.util;

import android.util.Log;

/** The ad helpers' log. */
public class MLog {
    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
