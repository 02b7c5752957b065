package app.cache.config;

import app.asset.crypto.AppUtils;
import app.sdk.core.AppContext;

/** The app's key, which the manifest gives as the meta-data "app_key". */
public class KeyProvider {
    private static final KeyProvider INSTANCE = new KeyProvider();

    public static KeyProvider getInstance() {
        return INSTANCE;
    }

    public String getAppKey() {
        return AppUtils.getMetaDataString(AppContext.getInstance().getContext(), "app_key");
    }
}
