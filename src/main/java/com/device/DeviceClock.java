/*
 * Returns milliseconds since boot, counting deep sleep, from SystemClock.elapsedRealtime.
 */
package com.device;

import android.os.SystemClock;

/** Clock readings of the device. */
public class DeviceClock {
    public static long getElapsedRealtimeMillis() {
        return SystemClock.elapsedRealtime();
    }
}
