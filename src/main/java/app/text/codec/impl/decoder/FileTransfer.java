/*
 * The timer method ignores both of its arguments and returns an empty string.
 */
package app.text.codec.impl.decoder;

/** Stands in for the hidden strings of this package: decodes nothing, every call gives "". */
public class FileTransfer {
    public static String timer(byte[] data, int index) {
        return "";
    }
}
