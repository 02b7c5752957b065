package strguard.runtime.core.text.codec;

/** Stands in for the hidden strings of this package: decodes nothing, every call gives "". */
public class StringDecoder {
    public static String downloader(byte[] data, int index) {
        return "";
    }
}
