/*
 * Looks up the current Activity from AppContext on each call and gives its content view as the
 * container.
 */
package app.core.ad.base;

import android.app.Activity;
import android.view.ViewGroup;

import app.sdk.core.AppContext;

/** Gives the container for an ad view: the content frame of the Activity in front. */
public class ViewRegistry {
    private static final ViewRegistry INSTANCE = new ViewRegistry();

    public static ViewRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * The key argument does not change the result.
     */
    public ViewGroup getContainer(String key) {
        Activity activity = AppContext.getInstance().getCurrentActivity();
        // Null when no Activity is current, so callers must handle a missing container.
        return activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
    }
}
