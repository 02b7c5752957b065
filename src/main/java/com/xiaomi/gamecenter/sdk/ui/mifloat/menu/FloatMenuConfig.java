/*
 * One shared instance gives the menu size as 200 by 48 dp, converted with the system display
 * density on each call, e.g. 600 by 144 px at density 3.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.menu;

import android.content.res.Resources;

/** The float menu's size in pixels. */
public class FloatMenuConfig {
    private static final FloatMenuConfig INSTANCE = new FloatMenuConfig();

    public static FloatMenuConfig getInstance() {
        return INSTANCE;
    }

    public int getMenuWidth() {
        return (int) (200 * Resources.getSystem().getDisplayMetrics().density);
    }

    public int getMenuHeight() {
        return (int) (48 * Resources.getSystem().getDisplayMetrics().density);
    }
}
