package ads.mediation.sdk.core.storage.prefs;

import android.content.Context;

import app.sdk.core.AppContext;

/** The mediation core's stored settings. */
public class PrefStore {
    private static final PrefStore INSTANCE = new PrefStore();
    public static final String FILE = "ads_mediation";

    public static PrefStore getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        return AppContext.getInstance().getApplication()
                .getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, null);
    }
}
