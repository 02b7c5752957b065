/*
 * Singleton facade that reads everything from AppContext on each call and caches nothing, so every
 * result follows whatever AppContext holds at that moment. Readiness and the settings both hinge
 * on the Application being available.
 */
package adsdk.core.base.app.runtime;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.sdk.core.AppContext;

/** The ad SDK's view of the app: the application, the Activity in front and the settings. */
public class SdkContext {
    private static final SdkContext INSTANCE = new SdkContext();

    public static SdkContext getInstance() {
        return INSTANCE;
    }

    /**
     * Ready as soon as an Application is available; no Activity or Context is required.
     */
    public boolean isReady() {
        return getApplication() != null;
    }

    public Application getApplication() {
        return AppContext.getInstance().getApplication();
    }

    public Context getContext() {
        return AppContext.getInstance().getContext();
    }

    public Activity getActivity() {
        return AppContext.getInstance().getActivity();
    }

    /** The app's default settings, or null before the app has started. */
    public SharedPreferences getSettings() {
        // Each call asks PreferenceManager again for the Application's default preferences;
        // nothing is kept in this class.
        Application app = getApplication();
        return app == null ? null : PreferenceManager.getDefaultSharedPreferences(app);
    }
}
