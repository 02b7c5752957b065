/*
 * One static call that hands the context held by AppContext to PrefsStore.init.
 */
package app.cache.config;

import app.asset.crypto.PrefsStore;
import app.sdk.core.AppContext;

/** Sets the settings store up again, for code that has just been patched in. */
public class PrefsInit {
    public static void initDefaults() {
        PrefsStore.init(AppContext.getInstance().getContext());
    }
}
