/*
 * Reads the application's current Configuration on every call, so the result follows rotation.
 * Both portrait and an undefined orientation map to 1.
 */
package ads.mediation.sdk.core.device;

import android.content.res.Configuration;

import app.sdk.core.AppContext;

/** The layout mode of the screen: 0 in landscape, 1 in portrait. */
public class DeviceInfo {
    private static final DeviceInfo INSTANCE = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public int getLayoutMode() {
        int orientation = AppContext.getInstance().getApplication().getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_LANDSCAPE ? 0 : 1;
    }
}
