/*
 * Lazily builds one process-wide client and answers each OUID request by querying ProviderQuery
 * afresh; availability is just a non-empty answer.
 */
package app.ouid.source.query.cache;

import android.content.Context;
import android.text.TextUtils;

/** Reads the device OUID from the identifier provider through ProviderQuery. */
public class OuidClient {
    private static OuidClient instance;
    private final ProviderQuery providerQuery;

    private OuidClient(Context context) {
        providerQuery = new ProviderQuery(context);
    }

    public static synchronized OuidClient getInstance(Context context) {
        if (instance == null) {
            // The application context is kept rather than the caller's, so an Activity passed in
            // is never retained by the singleton.
            instance = new OuidClient(context.getApplicationContext());
        }
        return instance;
    }

    public String getOuid() {
        return providerQuery.query(0, null);
    }

    public boolean isAvailable() {
        return !TextUtils.isEmpty(getOuid());
    }
}
