/*
 * Reads strings from the private preferences file named by FILE, reached through
 * MediationManager's application on each call. A key that was never stored gives null.
 */
package ads.mediation.sdk.core.storage.prefs;

import android.content.Context;

import ads.mediation.base.core.MediationManager;

/** The mediation core's stored settings, in the application the mediation core was attached to. */
public class PrefStore {
    private static final PrefStore INSTANCE = new PrefStore();
    public static final String FILE = "ads_mediation";

    public static PrefStore getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        // The platform returns the same SharedPreferences instance for a name, so fetching it on
        // each read costs little.
        return MediationManager.getInstance().getApplication()
                .getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, null);
    }
}
