/*
 * Checks READ_PHONE_STATE for the calling process or the app itself. A null context yields false
 * without any system call, and canReadDeviceIds just reuses the same check.
 */
package com.xiaomi.onetrack.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/** Whether the app may read the phone's identifiers. */
public class PermissionUtil {
    public static boolean canReadPhoneState(Context context) {
        return context != null && context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean canReadDeviceIds(Context context) {
        return canReadPhoneState(context);
    }
}
