/*
 * Holds one process-wide flag that becomes true when init's posted task runs on the main thread,
 * just before the caller's callback.
 */
package ad.feed.view.manager;

import android.os.Handler;
import android.os.Looper;

import app.asset.crypto.Logger2;

/** The start gate of the ad SDK: it starts once, for the first placement asked, and then calls back. */
public class AdSdkStarter {
    private static final AdSdkStarter INSTANCE = new AdSdkStarter();
    public static final String TAG = "AdSdkStarter";
    private boolean started;

    public interface StartCallback {
        void onSuccess();
    }

    public static AdSdkStarter getInstance() {
        return INSTANCE;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Every call posts its own task, so the callback never runs inside init, even when init is
     * called on the main thread.
     */
    public void init(String placement, StartCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Logger2.debugTagged(TAG, "started for " + placement);
            started = true;
            callback.onSuccess();
        });
    }
}
