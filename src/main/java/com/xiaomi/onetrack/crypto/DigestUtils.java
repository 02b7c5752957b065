/*
 * Turns strings and byte arrays into message digests with three algorithms and renders the digest
 * bytes as hex text. Each algorithm is looked up by name through getDigestInstance. String inputs
 * are first encoded by getBytesOrNull with a named charset. hashString instead uses the device
 * default charset and formats the digest through BigInteger. A new MessageDigest is created on
 * every call, so no digest state is shared between calls.
 */
package com.xiaomi.onetrack.crypto;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import u6b1au77d8u77d8u8070u8975.u6b1au8975u77d8u6b1au77d8.u6b1au8975u77d8u6b1au77d8.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a.u6b1au8975u77d8u6b1au77d8_2;
import u6b1au77d8u77d8u8070u8975.u6b1au8975u77d8u6b1au77d8.u6b1au8975u77d8u6b1au77d8.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a.u8975u6b1au8070u8975u6b1a;

public class DigestUtils {

    private static final String ENCODING = u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 20);
    private final static char[] HEX_DIGITS_LOWER = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private final static char[] HEX_DIGITS_UPPER = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * A missing algorithm is rethrown as an unchecked RuntimeException carrying only the original
     * message, so the public digest methods declare no checked exception.
     */
    public static MessageDigest getDigestInstance(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public static byte[] digestBytes(String message) {
        return digestPrimary(getBytesOrNull(message, u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 137)));
    }

    public static String digestHex(String message) {
        return toHex(digestBytes(message), true);
    }

    public static String digestSecondaryHex(String message) {
        return toHex(digestSecondaryBytes(message), true);
    }

    public static String digestTertiaryHex(String message) {
        return toHex(digestTertiaryBytes(message), true);
    }

    /**
     * Routes through digestSecondary, which uses the tertiary digest. This method and
     * digestSecondaryHexOfBytes therefore share one algorithm, while digestSecondaryBytes uses
     * getSecondaryDigest.
     */
    public static byte[] digestTertiaryBytes(String message) {
        return digestSecondary(getBytesOrNull(message, u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 58)));
    }

    public static byte[] digestSecondaryBytes(String message) {
        return getSecondaryDigest().digest(getBytesOrNull(message, u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 88)));
    }

    /**
     * 字符串哈希
     */
    public static String hashString(String message) {
        // Null or empty input returns an empty string without computing any digest.
        if (TextUtils.isEmpty(message)) {
            return "";
        }
        // getBytes() here uses the device default charset, unlike the explicit charset the other
        // string methods pass to getBytesOrNull.
        return bigIntegerHexDigest(message.getBytes());
    }

    public static String toHexDigest(byte[] message) {
        return toHex(digestPrimary(message), true);
    }

    private static MessageDigest getSecondaryDigest() {
        return getDigestInstance(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 64));
    }

    public static String digestSecondaryHexOfBytes(byte[] message) {
        return toHex(digestSecondary(message), true);
    }

    /**
     * 哈希计算并以BigInteger输出
     */
    public static String bigIntegerHexDigest(byte[] message) {
        String res = "";
        try {
            // A null array skips hashing and leaves the result empty.
            if (message != null) {
                MessageDigest messageDigest = MessageDigest.getInstance(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 146));
                messageDigest.update(message);

                // Signum 1 reads the digest as a non-negative number, so a leading byte with its
                // high bit set does not produce a minus sign.
                BigInteger bigInt = new BigInteger(1, messageDigest.digest());
                res = String.format(u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 38), bigInt);
            }
        } catch (Exception e) {
            // Any failure is only logged, and the method then returns the empty string.
            Logger2.logError(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 68), u6b1au8975u77d8u6b1au77d8_2.襵欚聰襵欚(new byte[]{}, 229) + e);
        }
        return res.toLowerCase();
    }

    private static MessageDigest getPrimaryDigest() {
        return getDigestInstance(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 194));
    }

    private static MessageDigest getTertiaryDigest() {
        return getDigestInstance(u8975u6b1au8070u8975u6b1a.襵欚聰襵欚(new byte[]{}, 220));
    }

    public static byte[] digestSecondary(byte[] message) {
        return getTertiaryDigest().digest(message);
    }

    public static byte[] digestPrimary(byte[] message) {
        return getPrimaryDigest().digest(message);
    }

    /**
     * The output is always twice the input length. A null array fails in encodeHex on data.length.
     */
    public static String toHex(byte[] message, boolean isLower) {
        return new String(encodeHex(message, isLower ? HEX_DIGITS_LOWER : HEX_DIGITS_UPPER));
    }

    private static char[] encodeHex(byte[] data, char[] toDigits) {
        int l = data.length;
        char[] out = new char[l << 1];
        for (int i = 0, j = 0; i < l; i++) {
            // Masking with 0xF0 before the unsigned shift keeps negative bytes in range. Byte 0xFF
            // (-1) gives 0xF0 >>> 4 = 15, so 'f'. Byte 0x3C gives 3, then 12 on the next line, so
            // "3c".
            out[j++] = toDigits[(0xF0 & data[i]) >>> 4];
            out[j++] = toDigits[0x0F & data[i]];
        }
        return out;
    }

    /**
     * Null input gives null. An unsupported charset is swallowed and also gives null, and that
     * null is passed straight on to the digest.
     */
    private static byte[] getBytesOrNull(String s, String charset) {
        if (s == null) {
            return null;
        }
        try {
            return s.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
        }
        return null;
    }
}
