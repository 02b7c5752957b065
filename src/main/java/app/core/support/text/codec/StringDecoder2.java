/*
 * Offers a static decode taking a byte array and an index; it ignores both and always returns an
 * empty string.
 */
package app.core.support.text.codec;

/** Stands in for the hidden strings of this package: decodes nothing, every call gives "". */
public class StringDecoder2 {
    public static String decode(byte[] data, int index) {
        return "";
    }
}
