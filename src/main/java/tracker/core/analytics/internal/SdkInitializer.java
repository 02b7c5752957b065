/*
 * Registers one ActivityLifecycleCallbacks on the Application that EventTracker holds as its
 * context, so EventTracker.init must have stored that context first. Only onActivityStarted does
 * any work, passing the Activity to EventTracker.onActivityStarted; every other callback is empty.
 * setup is synchronized and guarded by the done flag, so the callbacks are registered at most
 * once.
 */
package tracker.core.analytics.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import tracker.core.analytics.internal.event.EventTracker;

/**
 * Joins the tracker to the app's Activities once: each start is reported to the tracker, which
 * times the ad SDK's screens.
 */
public class SdkInitializer {
    private static final SdkInitializer INSTANCE = new SdkInitializer();
    private boolean done;

    public static SdkInitializer getInstance() {
        return INSTANCE;
    }

    public synchronized void setup() {
        Context context = EventTracker.getInstance().context;
        // A null context or a non-Application context returns without setting done, so a later
        // setup can still register; once done is set, repeat calls do nothing.
        if (done || !(context instanceof Application)) {
            return;
        }
        done = true;
        ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) {
            }

            public void onActivityStarted(Activity activity) {
                EventTracker.getInstance().onActivityStarted(activity);
            }

            public void onActivityResumed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
