/*
 * Maps the activity's orientation to a layout type. initConfig must run before getLayoutType;
 * until the first call the value is 0, and afterwards it keeps the result of the last call.
 */
package app.sdk.core.base.config;

import android.app.Activity;
import android.content.res.Configuration;

/** Picks the notice layout for the activity: 0 in portrait, 1 in landscape. */
public class ConfigUtils {
    private static final ConfigUtils INSTANCE = new ConfigUtils();
    public int layoutType;

    public static ConfigUtils getInstance() {
        return INSTANCE;
    }

    public void initConfig(Activity activity) {
        int orientation = activity.getResources().getConfiguration().orientation;
        // Square and undefined orientations fall through to 0, the portrait layout.
        layoutType = orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
    }

    public int getLayoutType() {
        return layoutType;
    }
}
