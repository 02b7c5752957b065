/*
 * Every value lives in one private preferences file, named by NAME, under the keys x, y and
 * switch. Writes use apply, so they finish in the background while readers in the same process
 * already see the new value.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The float window's saved settings: its position and whether it is switched on. */
public class FloatPreferences {
    private static final String NAME = "mi_float";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void savePosition(Context context, MiFloatPosition position) {
        prefs(context).edit().putInt("x", position.getX()).putInt("y", position.getY()).apply();
    }

    /** The saved position; at first the left edge, a third of the way down the screen. */
    public static MiFloatPosition getPosition(Context context) {
        MiFloatPosition position = new MiFloatPosition();
        position.setX(prefs(context).getInt("x", 0));
        // The two defaults are read separately: the first run gives x 0 and y a third of the
        // height, e.g. 800 on a 2400 px screen.
        position.setY(prefs(context).getInt("y", ScreenUtils.getScreenHeight(context) / 3));
        return position;
    }

    public static boolean isFloatSwitchOn(Context context) {
        // The switch defaults to true, so the float is on until setFloatSwitchOn stores false.
        return prefs(context).getBoolean("switch", true);
    }

    public static void setFloatSwitchOn(Context context, boolean on) {
        prefs(context).edit().putBoolean("switch", on).apply();
    }
}
