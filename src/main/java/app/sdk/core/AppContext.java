/*
 * A singleton that registers itself for activity lifecycle callbacks once init receives the
 * application. It then tracks the Activity most recently created or resumed, and clears it when
 * that same Activity is destroyed. The many context and activity getters return these same two
 * fields, so any of them works after init and returns null before it.
 */
package app.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/** Holds the application and the Activity in front, for the parts that ask for them. */
public class AppContext implements Application.ActivityLifecycleCallbacks {
    private static final AppContext INSTANCE = new AppContext();
    private Application application;
    /**
     * Public and writable from outside. It can hold an Activity that is paused or stopped, because
     * only destruction clears it.
     */
    public Activity currentActivity;

    public static AppContext getInstance() {
        return INSTANCE;
    }

    /**
     * Calling init twice registers the callbacks twice and replaces the stored application.
     */
    public void init(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    public Context getAppContext() {
        return application;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public Activity currentActivity() {
        return currentActivity;
    }

    public Activity getTopActivity() {
        return currentActivity;
    }

    public Activity getActivity() {
        return currentActivity;
    }

    public boolean isInitialized() {
        return application != null;
    }

    /** The device's Android id, or null before the application is set. */
    public String getDeviceId() {
        return application == null ? null
                : android.provider.Settings.Secure.getString(application.getContentResolver(),
                        android.provider.Settings.Secure.ANDROID_ID);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Set on create as well as on resume, so an Activity still being built already counts as
        // the front one.
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed Activity is the tracked one; if another Activity was
        // resumed in the meantime, it stays.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
