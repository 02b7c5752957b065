/*
 * A single shared instance with one method per lifecycle call. Only init and the Activity create,
 * resume and pause calls reach TrackerManager; the other methods are empty. LifecycleServiceImpl
 * is what calls into it.
 */
package app.device.util.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import app.cache.api.TrackerManager;

/** Hands the lifecycle that the lifecycle service receives to the event collector (TrackerManager). */
public class LifecycleForwarder {
    private static final LifecycleForwarder INSTANCE = new LifecycleForwarder();

    public static LifecycleForwarder getInstance() {
        return INSTANCE;
    }

    /**
     * The context argument is not used, because TrackerManager.init takes none. This is the only
     * path in these files that starts TrackerManager.
     */
    public void init(Context context) {
        TrackerManager.getInstance().init();
    }

    public void applicationAttachBaseContext(Application application, Context base) {
    }

    public void applicationOnCreate(Application application) {
    }

    public void activityOnCreate(Activity activity) {
        // Only onCreate passes the Activity on; the resume and pause calls reach TrackerManager
        // without it.
        TrackerManager.getInstance().onCreate(activity);
    }

    public void activityOnResume(Activity activity) {
        TrackerManager.getInstance().onResume();
    }

    public void activityOnPause(Activity activity) {
        TrackerManager.getInstance().onPause();
    }

    public void activityOnNewIntent(Intent intent) {
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
