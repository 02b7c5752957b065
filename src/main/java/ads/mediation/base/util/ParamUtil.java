/*
 * Turns a JSON object string into a map of names to string values; SlotManager.loadAd builds its
 * AdRequest from this map.
 */
package ads.mediation.base.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/** Reads the host engine's parameter strings: a JSON object of names and values. */
public final class ParamUtil {
    /** The JSON reader needs no setting up. */
    public static void init() {
    }

    /** The names and values of the string, or none when it is not a JSON object. */
    public static HashMap<String, String> parse(String text) {
        HashMap<String, String> params = new HashMap<>();
        // Null or empty text returns an empty map without running the JSON parser.
        if (text == null || text.isEmpty()) {
            return params;
        }
        try {
            JSONObject json = new JSONObject(text);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString gives the string form of any value, e.g. {"id":7} stores "7".
                params.put(key, json.optString(key));
            }
        } catch (JSONException e) {
            // The parse failure stops here, so callers get the same empty map as for null text.
            params.clear();
        }
        return params;
    }
}
