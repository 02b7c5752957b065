/*
 * Static decode that takes bytes and an index; the index passed never changes what it returns.
 */
package app.common.text.encoded.strings;

/** Stands in for the hidden strings of this package: decodes nothing, every call gives "". */
public class TextDecoder {
    public static String decode(byte[] data, int index) {
        return "";
    }
}
