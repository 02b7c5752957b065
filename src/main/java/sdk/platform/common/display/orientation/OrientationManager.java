/*
 * Works out an ActivityInfo orientation constant for the SDK's screens, starting from the current
 * Activity in AppContext. register records screens that must not be mistaken for that Activity. It
 * keeps them as weak references, so a finished screen does not stay in memory, and each register
 * drops the references that have been cleared. isRegistered scans the same list, and both methods
 * synchronize on the single instance.
 */
package sdk.platform.common.display.orientation;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.sdk.core.AppContext;

/**
 * The screen orientation that the SDK's own screens follow: the one the game's Activity asks
 * for, else the one the screen has.
 */
public class OrientationManager {
    private static final OrientationManager INSTANCE = new OrientationManager();
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static OrientationManager getInstance() {
        return INSTANCE;
    }

    public int getOrientation() {
        Activity host = AppContext.getInstance().getActivity();
        // The host's requested orientation wins only if the host is not a registered screen and
        // asks for something other than UNSPECIFIED. Otherwise the current configuration decides,
        // and anything but landscape, including having no Context, gives portrait.
        if (host != null && !isRegistered(host)
                && host.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            return host.getRequestedOrientation();
        }
        Context context = AppContext.getInstance().getContext();
        if (context != null && context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * Records one of the SDK's own screens, so that it is not taken for the game's Activity.
     */
    public synchronized void register(Activity activity) {
        // Walking backwards lets remove(i) drop cleared references without skipping the entry that
        // follows.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).get() == null) {
                activities.remove(i);
            }
        }
        activities.add(new WeakReference<>(activity));
    }

    private synchronized boolean isRegistered(Activity activity) {
        for (WeakReference<Activity> ref : activities) {
            if (ref.get() == activity) {
                return true;
            }
        }
        return false;
    }
}
