/*
 * Both answers are read fresh on each call: the process name from Application, and the key through
 * AppUtils using the context AppContext holds.
 */
package app.cache.config;

import android.app.Application;

import app.asset.crypto.AppUtils;
import app.sdk.core.AppContext;

/** Names the process this code runs in, and gives the app's key (the manifest meta-data "app_key"). */
public class KeyProvider {
    private static final KeyProvider INSTANCE = new KeyProvider();

    public static KeyProvider getInstance() {
        return INSTANCE;
    }

    public String getProcessName() {
        // Application.getProcessName is only present from API level 28.
        return Application.getProcessName();
    }

    public String getAppKey() {
        return AppUtils.getMetaDataString(AppContext.getInstance().getContext(), "app_key");
    }
}
