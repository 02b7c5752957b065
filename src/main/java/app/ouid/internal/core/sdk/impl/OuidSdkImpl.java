/*
 * Holder nests the single instance, so it is built only when first accessed. init reports whether
 * OuidClient is available. get answers only the key "OUID" and returns null for any other key.
 */
package app.ouid.internal.core.sdk.impl;

import android.content.Context;

import app.ouid.source.query.cache.OuidClient;

/** The OUID SDK's implementation behind OuidManager: it answers from OuidClient. */
public class OuidSdkImpl {
    public static class Holder {
        public static final OuidSdkImpl INSTANCE = new OuidSdkImpl();
    }

    public boolean init(Context context) {
        return OuidClient.getInstance(context).isAvailable();
    }

    public String get(Context context, String key) {
        return "OUID".equals(key) ? OuidClient.getInstance(context).getOuid() : null;
    }
}
