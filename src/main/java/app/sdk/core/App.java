/*
 * The Application that wires up the process at start. attachBaseContext forwards the base context
 * to the lifecycle service and the mediation manager. onCreate then brings up the app-context
 * holder, the analytics layer, preferences, the config file and the server clock, before the
 * lifecycle, startup and analytics services. Activity create, resume and pause callbacks are
 * forwarded to the lifecycle service. After the startup modules are initialized, readRegistries
 * fills the static services map from four generated registries, and service() looks up the
 * implementation filed for a type.
 */
package app.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.evsarix.primary.PrimaryProviderRegistry;
import com.ixralix.AdSourceRegistry;
import com.ixredor.track.AnalyticsManager;
import com.obvara.ProviderRegistry;
import com.telvolin.SecondaryProviderRegistry;

import java.util.HashMap;

import ad.core.manager.base.callback.cache.SocialAgentService;

import androidx.work.Configuration;

import app.asset.config.store.crypto.ConfigLoader;
import app.asset.crypto.PrefsStore;
import app.asset.crypto.ServerClock;
import app.device.http.client.api.services.LifecycleService;
import app.device.util.lifecycle.LifecycleServiceImpl;
import app.startup.core.base.service.lifecycle.StartupService;
import app.startup.loader.StartupInitializer;

import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.core.ReceiverRegistry;
import com.xiaomi.onetrack.database2.EventDatabase;
import com.xiaomi.onetrack.storage.RemoteConfigManager;

/** The application that the manifest names: it hands itself to the holders and starts the parts. */
public class App extends Application implements Configuration.Provider {
    /** The services that the generated @ServiceImpl registries file, by service type. */
    public static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();
    /**
     * Created with the object, so it already exists when attachBaseContext runs, which is before
     * onCreate.
     */
    public final LifecycleService lifecycleService = new LifecycleServiceImpl();
    public final StartupService startupService = new StartupInitializer();
    /**
     * Set from the loadModules callback; nothing in this class reads it.
     */
    public boolean modulesReady;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        lifecycleService.onApplicationAttachBaseContext(this, base);
        ads.mediation.base.core.MediationManager.getInstance().applicationAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first so that everything later in onCreate can reach the application and, through
        // its registered callbacks, the Activity in front.
        AppContext.getInstance().init(this);
        // The analytics layer: its context and configuration, event store, upload receivers and common config
        com.xiaomi.onetrack.core.AppContext.init(this, new com.xiaomi.onetrack.Configuration(getPackageName(), getPackageName(), "", "",
                OneTrack.Mode.APP, false));
        EventDatabase.init(this);
        ReceiverRegistry.init(this);
        RemoteConfigManager.start();
        PrefsStore.init(this);
        ConfigLoader.loadConfigFile(this);
        // the time server that ServerClock syncs with: a setting (host[:port]) points at it
        String timeHost = System.getProperty("app.time.host");
        // Without the system property the clock keeps whatever hosts it already has; the property
        // replaces them with a single entry.
        if (timeHost != null) {
            ServerClock.getInstance().hosts = new String[]{timeHost};
        }
        ServerClock.getInstance().syncTime();
        // onInit, attach and onApplicationCreate run in this order, after the clock sync has been
        // started.
        lifecycleService.onInit();
        lifecycleService.attach(this);
        lifecycleService.onApplicationCreate(this);
        ads.mediation.base.core.MediationManager.getInstance().applicationOnCreate(this);
        // Only create, resume and pause reach the lifecycle service; the other callbacks do
        // nothing.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) {
                lifecycleService.onActivityCreate(activity);
            }

            public void onActivityResumed(Activity activity) {
                lifecycleService.onActivityResume(activity);
            }

            public void onActivityPaused(Activity activity) {
                lifecycleService.onActivityPause(activity);
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            public void onActivityDestroyed(Activity activity) {
            }
        });
        startupService.onApplicationCreate(this);
        // The lambda sets modulesReady once loading reports done; initModules is called right
        // afterwards without waiting for that.
        startupService.loadModules(() -> modulesReady = true);
        startupService.initModules(this);
        // Must run before the service() calls below: with an empty map service returns null, and
        // warmUp would then throw NullPointerException.
        readRegistries();
        // the analytics plug-ins read the config through the app context, so they load once it is set
        AnalyticsManager.getInstance().applicationAttachBaseContext(this, getBaseContext());
        // warmUp is called before init; both calls look up the same registered SocialAgentService.
        service(SocialAgentService.class).warmUp();
        service(SocialAgentService.class).init(this);
        AnalyticsManager.getInstance().applicationOnCreate(this);
        AnalyticsManager.getInstance().init(this);
    }

    /**
     * putAll replaces entries by key, so when two registries file the same service type, the later
     * registry's SparseArray wins and the two are not merged.
     */
    private static void readRegistries() {
        services.putAll(new PrimaryProviderRegistry().providers());
        services.putAll(new SecondaryProviderRegistry().providers());
        services.putAll(new AdSourceRegistry().getHandlers());
        services.putAll(new ProviderRegistry().getHandlers());
    }

    /** The first implementation filed for the service type, or null. */
    public static <T> T service(Class<T> type) {
        // SparseArray.get(0) looks up key 0, not the first entry by position; type.cast throws
        // ClassCastException if the stored object is of another type.
        SparseArray<Object> impls = services.get(type);
        return impls == null ? null : type.cast(impls.get(0));
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        // A default builder with no custom settings.
        return new Configuration.Builder().build();
    }
}
