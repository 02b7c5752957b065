/*
 * Two small helpers. One flattens a JSON object's top-level entries into a string map; the other
 * appends a value to a message and logs the result under a tag through Logger2.
 */
package app.asset.crypto;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** Logs a tagged message with a value; reads a JSON object's top level into a text map. */
public class LogUtil {
    public static Map<String, String> toMap(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        Map<String, String> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Keys go into a HashMap, which does not keep the JSON key order. Malformed JSON
            // throws from the constructor before anything is read.
            map.put(key, object.getString(key));
        }
        return map;
    }

    public static void log(String tag, String message, String value) {
        Logger2.debugTagged(tag, message + value);
    }
}
