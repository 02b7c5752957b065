/*
 * Builds its public key strings once, when the class loads, by running decode on byte arrays with
 * a separate key for each string and wrapping each result in a String.
 */
package app.asset.crypto;

public class ResourceKeys {
    public static final String KEY_NAME;
    public static final String KEY_FILE;
    public static final String KEY_FLAG;
    public static final String KEY_TAG;
    public static final String KEY_ID;
    public static final String KEY_PATH;
    public static final String KEY_CONFIG;

    static {
        KEY_NAME = new String(decode(new byte[]{},0));
        KEY_FILE = new String(decode(new byte[]{},38));
        KEY_FLAG = new String(decode(new byte[]{},159));
        new String(decode(new byte[]{},132));
        Integer tagKey = 112;
        KEY_TAG = new String(decode(new byte[]{},tagKey));
        new String(decode(new byte[]{},tagKey));
        KEY_ID = new String(decode(new byte[]{},46));
        KEY_PATH = new String(decode(new byte[]{},143));
        KEY_CONFIG = new String(decode(new byte[]{},84));
        new String(decode(new byte[]{},90));
    }

    /**
     * Works in place and returns the same array. From the last index down to 1, each byte is XORed
     * with its left neighbour's original value, then the first byte is XORed with the low bits of
     * key. For example, {1,3} with key 5 becomes {4,2}. An empty array comes back unchanged.
     */
    public static byte[] decode(byte[] data, Integer key) {
        if (data.length == 0) {
            return data;
        }
        for (int i = data.length - 1; i > 0; i--) {
            data[i] = (byte) (data[i] ^ data[i - 1]);
        }
        data[0] = (byte)(data[0] ^ key);
        return data;
    }
}
