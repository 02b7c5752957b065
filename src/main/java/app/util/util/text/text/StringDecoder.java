package app.util.util.text.text;

/** Stands in for the hidden strings of this package: decodes nothing, every call gives "". */
public class StringDecoder {
    public static String decode(byte[] data, int index) {
        return "";
    }
}
