/*
 * Provides one eagerly created instance that getInstance and getConfig both return, and derives
 * the orientation from the application's resources each time it is asked instead of keeping it.
 */
package ad.core.common.app.config;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import app.sdk.core.AppContext;

/** The screen orientation the ads are laid out for, as an ActivityInfo constant: 0 in landscape, 1 in portrait. */
public class ConfigUtils {
    private static final ConfigUtils INSTANCE = new ConfigUtils();

    public static ConfigUtils getInstance() {
        return INSTANCE;
    }

    public static ConfigUtils getConfig() {
        return INSTANCE;
    }

    public int getOrientation() {
        // The configuration is read fresh on every call, so a rotation is picked up without any
        // listener.
        int orientation = AppContext.getInstance().getApplication().getResources().getConfiguration().orientation;
        // Any value other than landscape, including ORIENTATION_UNDEFINED, falls through to
        // portrait.
        return orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
