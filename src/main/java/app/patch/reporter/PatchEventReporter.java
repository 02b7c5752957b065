/*
 * Turns each patch event into a debug log line under one tag, passing any Throwable to Logger2 so
 * its stack trace goes with the message; nothing is counted or sent elsewhere.
 */
package app.patch.reporter;

import app.asset.crypto.Logger2;

/** Reports the patch events that AppPatchReporter receives. */
public class PatchEventReporter {
    public static final String TAG = "PatchEvent";

    public static void onDexOptFail(Throwable t) {
        Logger2.debugWithThrowable(TAG, "dexopt fail", t);
    }

    public static void onException(Throwable t) {
        Logger2.debugWithThrowable(TAG, "exception", t);
    }

    public static void onInfoCorrupted() {
        Logger2.debug(TAG, "info corrupted");
    }

    public static void onPackageCheckFail(int code) {
        Logger2.debug(TAG, "package check fail " + code);
    }

    /**
     * Success comes before cost, e.g. success true with cost 120 logs "result true cost 120".
     */
    public static void onPatchResult(long cost, boolean success) {
        Logger2.debug(TAG, "result " + success + " cost " + cost);
    }

    public static void onServiceStart() {
        Logger2.debug(TAG, "service start");
    }

    public static void onTypeExtractFail(int type) {
        Logger2.debug(TAG, "type extract fail " + type);
    }

    public static void onVersionCheckFail() {
        Logger2.debug(TAG, "version check fail");
    }
}
