/*
 * saveFlag takes the Context from AppContext and writes the boolean with apply(), which commits
 * asynchronously. When AppContext has no Context yet, the call is skipped without notice.
 */
package sdk.platform.common.base.util;

import android.content.Context;

import app.sdk.core.AppContext;

/**
 * Stores small flags in the app's preference files.
 */
public final class JsonUtil {
    private JsonUtil() {
    }

    public static void saveFlag(String file, String key, boolean value) {
        Context context = AppContext.getInstance().getContext();
        if (context != null) {
            context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
        }
    }
}
