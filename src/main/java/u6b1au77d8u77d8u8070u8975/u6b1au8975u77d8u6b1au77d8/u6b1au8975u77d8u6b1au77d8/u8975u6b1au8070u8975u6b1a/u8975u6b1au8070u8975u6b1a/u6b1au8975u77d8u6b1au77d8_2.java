/*
 * Has a single static method that ignores its byte array and index and always returns an empty
 * string.
 */
package u6b1au77d8u77d8u8070u8975.u6b1au8975u77d8u6b1au77d8.u6b1au8975u77d8u6b1au77d8.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a;

/** Stands in for the hidden strings of this package: decodes nothing, every call gives "". */
public class u6b1au8975u77d8u6b1au77d8_2 {
    public static String 襵欚聰襵欚(byte[] data, int index) {
        return "";
    }
}
