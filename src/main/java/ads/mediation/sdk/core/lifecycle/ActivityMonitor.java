/*
 * Forwards both lookups to AppContext on each call and keeps no Activity reference itself, so each
 * result reflects AppContext at that moment.
 */
package ads.mediation.sdk.core.lifecycle;

import android.app.Activity;

import app.sdk.core.AppContext;

/** The Activity in front, as app.sdk.core.AppContext follows it. */
public class ActivityMonitor {
    private static final ActivityMonitor INSTANCE = new ActivityMonitor();

    public static ActivityMonitor getInstance() {
        return INSTANCE;
    }

    public Activity getTopActivity() {
        return AppContext.getInstance().getTopActivity();
    }

    public Activity getCurrentActivity() {
        return AppContext.getInstance().getCurrentActivity();
    }
}
