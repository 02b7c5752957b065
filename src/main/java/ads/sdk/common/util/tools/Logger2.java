package ads.sdk.common.util.tools;

import android.util.Log;

/** The native-ad dispatcher's log calls. */
public final class Logger2 {
    public static void d(String tag, String msg) { app.asset.crypto.Logger2.debug(tag, msg); }
    public static void i(String tag, String msg) { Log.i(tag, msg); }
    public static void w(String tag, String msg) { Log.w(tag, msg); }
    public static void e(String tag, String msg, Throwable e) { Log.e(tag, msg, e); }
}
