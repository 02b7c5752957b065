/*
 * Reads optional fields from a JSONObject, returning the caller's default dv when the key is
 * absent or its stored value cannot be read as the requested type.
 */
package app.asset.crypto;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil {

    public static String getString(JSONObject jsonObject, String key, String dv) {
        if (jsonObject.has(key)) {
            try {
                return jsonObject.getString(key);
            } catch (JSONException e) {
                // The key exists but conversion failed; the trace is printed and dv is returned.
                e.printStackTrace();
                return dv;
            }
        }
        return dv;
    }

    public static int getInt(JSONObject jsonObject, String key, int dv) {
        if (jsonObject.has(key)) {
            try {
                // For example, a stored value of "abc" throws here, so dv is returned.
                return jsonObject.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
                return dv;
            }
        }
        return dv;
    }
}
