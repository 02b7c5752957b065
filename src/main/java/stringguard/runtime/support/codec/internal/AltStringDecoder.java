/*
 * Ignores both the byte array and the index, so every index yields the same result.
 */
package stringguard.runtime.support.codec.internal;

/** Stands in for the hidden strings of this package: decodes nothing, every call gives "". */
public class AltStringDecoder {
    public static String decode(byte[] data, int index) {
        return "";
    }
}
