/*
 * Sizes come from the context's display metrics and from platform dimen resources found by name.
 * Window state is read only when the context is an Activity, and any other context gets false.
 * Width and height follow the current orientation of the display metrics.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

/** Screen sizes and bars, for placing the float. */
public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    private static int systemDimen(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimen, and this returns 0 px for
        // it.
        return id == 0 ? 0 : res.getDimensionPixelSize(id);
    }

    public static int getStatusBarHeight(Context context) {
        return systemDimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return systemDimen(context, "navigation_bar_height");
    }

    public static boolean hasNotch(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        // The root insets are null before the decor view is attached, and that case counts as no
        // notch.
        WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    public static boolean isFullScreen(Context context) {
        // Tests the FLAG_FULLSCREEN bit of the window's layout flags.
        return context instanceof Activity && (((Activity) context).getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public static boolean isNavigationBarHidden(Context context) {
        // Tests the hide-navigation bit of the decor view's system UI visibility.
        return context instanceof Activity && (((Activity) context).getWindow().getDecorView().getSystemUiVisibility()
                & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0;
    }
}
