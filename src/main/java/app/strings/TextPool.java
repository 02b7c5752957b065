/*
 * Every call returns an empty string; neither argument is read.
 */
package app.strings;

/** Stands in for the hidden strings that its callers read: decodes nothing, every call gives "". */
public class TextPool {
    public static String decode(byte[] data, int index) {
        return "";
    }
}
