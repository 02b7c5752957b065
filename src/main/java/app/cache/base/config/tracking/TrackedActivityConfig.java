/*
 * Works out the app's launch activity from the package manager's launch intent for its own package
 * and returns its class name with the package prefix removed; the one INSTANCE is reached through
 * getInstance.
 */
package app.cache.base.config.tracking;

import android.content.Context;
import android.content.Intent;

import app.sdk.core.AppContext;

/** Names the launch activity of the app, in the local form Activity.getLocalClassName() gives. */
public class TrackedActivityConfig {
    private static final TrackedActivityConfig INSTANCE = new TrackedActivityConfig();

    public static TrackedActivityConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Gives an empty string, never null, when AppContext holds no context or the launch intent has
     * no component.
     */
    public String getTrackedActivity() {
        Context context = AppContext.getInstance().getContext();
        if (context == null) {
            return "";
        }
        String pkg = context.getPackageName();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent == null || intent.getComponent() == null) {
            return "";
        }
        String name = intent.getComponent().getClassName();
        // The prefix and its dot are cut only when the class lies under the package: com.x with
        // com.x.ui.Main gives ui.Main, while org.y.Main is returned whole.
        return name.startsWith(pkg + ".") ? name.substring(pkg.length() + 1) : name;
    }
}
