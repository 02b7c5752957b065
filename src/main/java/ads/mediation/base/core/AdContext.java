/*
 * Keeps one shared set of requests waiting to be shown and gives the Activity ads show in.
 */
package ads.mediation.base.core;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

import app.sdk.core.AppContext;

/** The requests waiting to be shown, and the last Activity ads were shown in. */
public class AdContext {
    private static final AdContext INSTANCE = new AdContext();
    /**
     * A HashSet, so each request is held once by its equals and hashCode; removing an absent
     * request does nothing.
     */
    public final Set<AdRequest> pending = new HashSet<>();

    public static AdContext getInstance() {
        return INSTANCE;
    }

    public void removePending(AdRequest request) {
        pending.remove(request);
    }

    /**
     * Reads the current Activity from AppContext at each call; nothing is stored here.
     */
    public Activity getLastActivity() {
        return AppContext.getInstance().getCurrentActivity();
    }
}
