/*
 * log and logInfo both pass the tag and message to Logger2.debug, so the two calls behave the
 * same.
 */
package app.core.util.common.tools;

import app.asset.crypto.Logger2;

/** The pay channel's log calls, written through Logger2. */
public final class LogUtil {
    private LogUtil() {
    }

    public static void log(String tag, String msg) {
        Logger2.debug(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Logger2.debug(tag, msg);
    }
}
