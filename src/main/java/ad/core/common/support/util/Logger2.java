package ad.core.common.support.util;

import android.util.Log;

/** Log calls of the interstitial adapter: the debug call of app.asset.crypto.Logger2, and logTagged for warnings. */
public final class Logger2 {
    public static void debugTagged(String tag, String msg) {
        app.asset.crypto.Logger2.debugTagged(tag, msg);
    }

    public static void logTagged(String tag, String msg) {
        Log.w(tag, msg);
    }
}
