/*
 * Returns false for a finishing Activity; otherwise the saved switch decides, and it is on until
 * set off. Contexts that are not an Activity skip the first check.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.app.Activity;
import android.content.Context;

/** Whether the float may be shown now. */
public class FloatCheckUtils {
    public static boolean canShowFloat(Context context) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return false;
        }
        return FloatPreferences.isFloatSwitchOn(context);
    }
}
