package com.device;

import android.os.SystemClock;

/** Clock readings of the device. */
public class ChannelInfo {
    public static long getElapsedRealtimeMillis() {
        return SystemClock.elapsedRealtime();
    }
}
