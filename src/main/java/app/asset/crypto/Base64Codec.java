/*
 * Wraps Android's Base64 in both directions: decoding uses the default flags, and encoding
 * produces one unbroken line with no trailing newline.
 */
package app.asset.crypto;

import android.util.Base64;

/** Base64 text codec for the mapping file (decodeBytes) and for the device id (encodeToString). */
public class Base64Codec {
    public static byte[] decodeBytes(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }

    public static String encodeToString(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
