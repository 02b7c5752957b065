/*
 * Routes the core's debug output through Logger2, and sends warnings and errors straight to
 * android.util.Log.
 */
package ads.mediation.sdk.base.common;

import android.util.Log;

import app.asset.crypto.Logger2;

/** The mediation core's log calls. */
public final class Logger {
    public static void debugTagged(String tag, String msg) { Logger2.debugTagged(tag, msg); }
    public static void debugPlain(String tag, String msg) { Logger2.debugPlain(tag, msg); }
    public static void warn(String tag, String msg, Throwable e) { Log.w(tag, msg, e); }
    /**
     * String.valueOf makes a null message print as "null".
     */
    public static void error(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
}
