/*
 * Declares the callback through which EventCounter reports a watched event together with its
 * attribute map.
 */
package app.cache.api;

import java.util.HashMap;

/** Callbacks of the event cache. */
public class CacheEvents {
    /** Told of each watched event that is in the stored list. */
    public interface Callback {
        void onResult(String event, HashMap<String, String> attr);
    }
}
