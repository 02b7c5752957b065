/*
 * Turns a parameter map into a query string with its keys in order and signs that text with
 * HMAC-SHA1, giving lowercase hex. sign builds its input through buildQuery, so the signed text is
 * exactly what buildQuery returns.
 */
package app.core.task;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Query text of the parameters in key order, and its HMAC-SHA1 signature in hex. */
public final class SignUtil {
    private SignUtil() {
    }

    public static String buildQuery(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        // Copying into a TreeMap sorts the keys, so insertion order never changes the result:
        // {b=2, a=1} gives a=1&b=2. Values are not URL-encoded, a null value appears as "null",
        // and a null key throws.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return query.toString();
    }

    public static String sign(Map<String, String> params, String key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        byte[] digest = mac.doFinal(buildQuery(params).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // %02x prints a negative byte as its unsigned value, so each byte always gives two
            // digits and the 20-byte digest gives 40 characters.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
