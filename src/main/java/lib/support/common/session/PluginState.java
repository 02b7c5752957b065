/*
 * Holds a global switch that anyone may change, read through isEnabled. On exit it finishes the
 * given activity and those below it sharing its affinity; null is ignored.
 */
package lib.support.common.session;

import android.app.Activity;

/** Whether the sign-in plug-in runs, and the game's end when the player confirms leaving. */
public final class PluginState {
    public static boolean enabled = true;

    private PluginState() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void onAppExit(Activity activity) {
        if (activity != null) {
            activity.finishAffinity();
        }
    }
}
