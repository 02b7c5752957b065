package com.xiaomi.gamecenter.sdk.log;

/** Stand-in for the platform SDK's debug switch (outside SDK): a setting that a run may turn on. */
public class DebugUtils {
    public static boolean debug;

    public static boolean isDebug() {
        return debug;
    }
}
