/*
 * Static holder that init fills once and every other method reads. All getters need init to have
 * run first; otherwise context or configuration is null and the call throws NullPointerException.
 */
package com.xiaomi.onetrack.core;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.xiaomi.onetrack.Configuration;

/** Holds the application and the configuration that the analytics layer was started with. */
public class AppContext {
    private static Context context;
    private static Configuration configuration;

    public static void init(Context appContext, Configuration config) {
        // Stores the application context rather than the context passed in, so a passed Activity
        // is not kept alive past its lifetime.
        context = appContext.getApplicationContext();
        configuration = config;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getApplicationContext() {
        return context;
    }

    public static String getAppId() {
        return configuration.getAppId();
    }

    public static String getChannel() {
        return configuration.getChannel();
    }

    public static String getClientId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getPackageName() {
        return context.getPackageName();
    }

    public static String getProcessName() {
        // Application.getProcessName exists only from API level 28 (P). Older devices fall back to
        // the package name.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : context.getPackageName();
    }
}
