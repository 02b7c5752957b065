package stringguard.runtime.text.decode.impl;

/** Stands in for the hidden strings of this package: decodes nothing, every call gives "". */
public class AdManager2 {
    public static String decode(byte[] data, int index) {
        return "";
    }
}
