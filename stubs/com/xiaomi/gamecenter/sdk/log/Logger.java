package com.xiaomi.gamecenter.sdk.log;

import android.util.Log;

/** Stand-in for the platform SDK's logger (outside SDK): writes to android.util.Log. */
public class Logger {
    public static String DEF_TAG = "MiGameSDK";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String msg) {
        Log.e(DEF_TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static String getStackTraceString(Throwable t) {
        return Log.getStackTraceString(t);
    }
}
