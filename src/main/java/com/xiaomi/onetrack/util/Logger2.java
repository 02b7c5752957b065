/*
 * Sends every log line of the analytics layer to android.util.Log under whatever tag the caller
 * passes. The many short entry points (d, log, logDebug, w, warn, logError and the rest) all lead
 * into four methods. Debug and info print only while verbose() finds a flag set, and warning and
 * error always print. No logging method adds the shared prefix, so callers that want it must wrap
 * their tag with buildTag, formatTag or tag themselves.
 */
package com.xiaomi.onetrack.util;

import android.util.Log;

/** Log of the analytics layer: debug lines only when enabled, warnings and errors always. */
public class Logger2 {
    private static final String PREFIX = "OneTrack-";
    /**
     * Setting any one of these four public flags to true turns on debug and info output. verbose()
     * reads them on every call, so a flag changed at runtime takes effect on the next log line.
     */
    public static boolean DEBUG = false;
    public static boolean DEBUG_ENABLED = false;
    public static boolean LOG_ENABLED = false;
    public static boolean debugEnabled = false;
    // Set for debugging: uploads go out without delay
    public static boolean debug = false;

    /**
     * For example, buildTag("Upload") gives "OneTrack-Upload". formatTag and tag return the same
     * text.
     */
    public static String buildTag(String tag) {
        return PREFIX + tag;
    }

    public static String formatTag(String tag) {
        return buildTag(tag);
    }

    public static String tag(String tag) {
        return buildTag(tag);
    }

    private static boolean verbose() {
        return DEBUG || DEBUG_ENABLED || LOG_ENABLED || debugEnabled;
    }

    public static void d(String tag, String msg) {
        debug(tag, msg, null);
    }

    public static void debug(String tag, String msg) {
        debug(tag, msg, null);
    }

    /**
     * Passing a null Throwable prints only the message. That is why the two-argument overloads
     * pass null instead of building an exception.
     */
    public static void debug(String tag, String msg, Throwable t) {
        if (verbose()) {
            Log.d(tag, msg, t);
        }
    }

    public static void log(String tag, String msg) {
        debug(tag, msg, null);
    }

    public static void log(String tag, String msg, Throwable t) {
        debug(tag, msg, t);
    }

    public static void logDebug(String tag, String msg) {
        debug(tag, msg, null);
    }

    public static void info(String tag, String msg) {
        info(tag, msg, null);
    }

    public static void info(String tag, String msg, Throwable t) {
        if (verbose()) {
            Log.i(tag, msg, t);
        }
    }

    public static void w(String tag, String msg) {
        warning(tag, msg, null);
    }

    public static void warn(String tag, String msg) {
        warning(tag, msg, null);
    }

    public static void warning(String tag, String msg) {
        warning(tag, msg, null);
    }

    public static void warning(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }

    public static void error(String tag, String msg) {
        error(tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    public static void logError(String tag, String msg) {
        error(tag, msg, null);
    }

    public static void logError(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }
}
