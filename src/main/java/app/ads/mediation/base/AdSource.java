/*
 * Holds string values parsed from JSON and reads two of them under keys decoded by StringDecoder,
 * returning an empty string when nothing is stored.
 */
package app.ads.mediation.base;

import app.config.remote2.JsonMap;

import java.util.HashMap;

import app.util.text.codec.impl.StringDecoder;
import app.util.text.codec.impl.StringDecoder2;

public class AdSource {
    public HashMap<String, String> values = null;

    public String getValueA() {
        return getOrEmpty(StringDecoder.decode(
                new byte[]{}
                , 117));
    }

    public String getValueB() {
        return getOrEmpty(StringDecoder.decode(
                new byte[]{}
                , 143));
    }

    /**
     * Returns "" both before any successful parse, while values is null, and when the key is
     * absent, so callers cannot tell these apart.
     */
    public String getOrEmpty(String key) {
        String tmp = values != null ? values.get(key) : null;
        return tmp == null ? "" : tmp;
    }

    public boolean parse(String json) {
        HashMap<String, String> data = JsonMap.parseMap(json);

        // The parsed values are only taken over when the required key is present
        if (data.containsKey(StringDecoder2.decode(
                new byte[]{}
                , 226))) {
            // Replaces the whole map rather than merging.
            values = data;
            return true;
        }

        // Any previously stored values stay in place.
        return false;
    }
}
