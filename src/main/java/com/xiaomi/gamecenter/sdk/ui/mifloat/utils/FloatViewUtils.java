/*
 * A null view is ignored; a running animation is cleared before the view leaves its parent.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatView;

/** Float view helpers. */
public class FloatViewUtils {
    /** Takes the float off the screen. */
    public static void dismiss(MiFloatView floatView) {
        if (floatView != null) {
            floatView.clearAnimation();
            ViewUtils.removeFromParent(floatView);
        }
    }
}
