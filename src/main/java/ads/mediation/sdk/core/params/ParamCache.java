/*
 * Shared across threads; putAll merges new values over old ones by key and never removes any, so
 * keys from earlier requests stay.
 */
package ads.mediation.sdk.core.params;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/** The parameters of the last shown requests, kept for the adapters to read. */
public final class ParamCache {
    public static final ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();

    public static void putAll(HashMap<String, String> values) {
        params.putAll(values);
    }
}
