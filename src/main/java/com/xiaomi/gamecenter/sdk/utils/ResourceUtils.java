/*
 * Every lookup goes through getIdentifier in the app's own package. The background, drawable and
 * image lookups all use the drawable type, so one name gives the same id in each.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;

/** Looks resources up by name in the app's package; 0 when there is none. */
public class ResourceUtils {
    private static int getId(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource of that name and type exists.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getBackgroundId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    public static int getImageId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    public static int getViewId(Context context, String name) {
        return getId(context, name, "id");
    }
}
