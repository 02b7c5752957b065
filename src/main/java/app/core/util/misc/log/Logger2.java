package app.core.util.misc.log;

import android.util.Log;

/** Log calls of the splash helper: info, and the debug calls of app.asset.crypto.Logger2. */
public final class Logger2 {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debugTagged(String tag, String msg) {
        app.asset.crypto.Logger2.debugTagged(tag, msg);
    }
}
