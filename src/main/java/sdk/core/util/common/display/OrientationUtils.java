/*
 * Reads the current configuration; only ORIENTATION_PORTRAIT gives true, so landscape and
 * undefined orientations both give false.
 */
package sdk.core.util.common.display;

import android.app.Activity;
import android.content.res.Configuration;

/** Tells whether an Activity's screen stands upright. */
public class OrientationUtils {
    public static boolean isPortrait(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
