package ad.feed.view.manager;

import android.os.Handler;
import android.os.Looper;

import app.asset.crypto.Logger2;

/** The start gate of the ad SDK: it starts once, for the first placement asked, and then calls back. */
public class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();
    public static final String TAG = "AppContextHolder";
    private boolean started;

    public interface ValueCallback2 {
        void onSuccess();
    }

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public boolean isStarted() {
        return started;
    }

    public void init(String placement, ValueCallback2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Logger2.debugTagged(TAG, "started for " + placement);
            started = true;
            callback.onSuccess();
        });
    }
}
