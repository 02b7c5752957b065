package app.sdk.core;

import android.app.Application;

import app.asset.crypto.PrefsStore;
import app.asset.crypto.ServerClock;

/** The application that the manifest names: it hands itself to the holders and starts the parts. */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.getInstance().init(this);
        PrefsStore.init(this);
        // the time server that ServerClock syncs with: a setting (host[:port]) points at it
        String timeHost = System.getProperty("app.time.host");
        if (timeHost != null) {
            ServerClock.getInstance().hosts = new String[]{timeHost};
        }
        ServerClock.getInstance().syncTime();
    }
}
