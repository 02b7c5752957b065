package app.sdk.core;

import android.app.Application;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.core.ReceiverRegistry;
import com.xiaomi.onetrack.database2.EventDatabase;
import com.xiaomi.onetrack.storage.RemoteConfigManager;

/** The application that the manifest names: it hands itself to the holders and starts the parts. */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.getInstance().init(this);
        // The analytics layer: its context and configuration, event store, upload receivers and common config
        com.xiaomi.onetrack.core.AppContext.init(this, new Configuration(getPackageName(), getPackageName(), "", "",
                OneTrack.Mode.APP, false));
        EventDatabase.init(this);
        ReceiverRegistry.init(this);
        RemoteConfigManager.start();
    }
}
