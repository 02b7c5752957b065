/*
 * A device id source; each subclass decides how the id is obtained.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;

/** A source of the device id. */
public abstract class DeviceIdProvider {
    public abstract String getDeviceId(Context context);
}
