package sdk.core.util.common.tools;

import android.util.Log;

/** The native card template's log calls. */
public final class Logger2 {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        app.asset.crypto.Logger2.debug(tag, msg);
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
