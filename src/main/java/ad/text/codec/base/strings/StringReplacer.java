/*
 * Returns the empty string for any byte array and index; neither argument is read.
 */
package ad.text.codec.base.strings;

/** Stands in for the hidden strings of this package: decodes nothing, every call gives "". */
public class StringReplacer {
    public static String set(byte[] data, int index) {
        return "";
    }
}
