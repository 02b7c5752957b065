package ad.mediation.core.util.log;

import app.asset.crypto.Logger2;

/** The rewarded-video adapter's logger: the debug calls of app.asset.crypto.Logger2. */
public final class Logger {
    public static void debug(String tag, String msg) {
        Logger2.debug(tag, msg);
    }

    public static void debugTagged(String tag, String msg) {
        Logger2.debugTagged(tag, msg);
    }
}
