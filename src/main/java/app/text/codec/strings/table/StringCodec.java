/*
 * Every call returns an empty string; neither argument is ever read.
 */
package app.text.codec.strings.table;

/** Stands in for the hidden strings of this package: decodes nothing, every call gives "". */
public class StringCodec {
    public static String decode(byte[] data, int index) {
        return "";
    }
}
