package app.asset.crypto;

/** Stands in for the hidden strings of this package: decodes nothing, every call gives "". */
public class TextPool {
    public static String decode(byte[] data, int index) {
        return "";
    }
}
