/*
 * Splits the stored configuration text into its entry strings, in array order.
 */
package ads.mediation.sdk.base.common;

import android.app.Application;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/** Reads the stored adapter configuration: a JSON array of XML documents, one per adapter. */
public final class ConfigLoader {
    public static List<?> parse(Application application, String stored) throws JSONException {
        List<String> entries = new ArrayList<>();
        // Null or empty text returns an empty list without parsing.
        if (stored == null || stored.isEmpty()) {
            return entries;
        }
        // Text that is not a JSON array throws JSONException to the caller; unlike ParamUtil, this
        // class absorbs no failure.
        JSONArray array = new JSONArray(stored);
        for (int i = 0; i < array.length(); i++) {
            entries.add(array.getString(i));
        }
        return entries;
    }
}
