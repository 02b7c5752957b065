/*
 * Parses the text with org.json and copies each top-level key through optString, so nested objects
 * and arrays arrive as their JSON text and numbers as their string form.
 */
package app.config.remote2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/** Flattens the top-level keys of a JSON object into a map of strings (empty when the text is no object). */
public class JsonMap {
    public static HashMap<String, String> parseMap(String json) {
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (JSONException | NullPointerException e) {
            return map;
        }
        return map;
    }
}
