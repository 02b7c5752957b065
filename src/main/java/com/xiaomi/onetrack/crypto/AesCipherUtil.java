/*
 * Provides symmetric encryption helpers in which the string methods turn text and key into bytes,
 * pass them to encrypt or decryptWithKey, and render the cipher output as hex or as URL-safe
 * Base64. Algorithm and transformation names come from decode calls made at each use. A shared
 * KeyGenerator, set up once when the class loads, backs generateKeyBytes. Cipher failures are
 * logged and returned as null instead of thrown.
 */
package com.xiaomi.onetrack.crypto;

import android.util.Base64;

import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger2;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

import app.guard.strings.codec.runtime.StringDecoder;
import app.guard.strings.codec.runtime.AdManager2;

public class AesCipherUtil {
    private static final String STORED_TEXT;
    private static final String STORED_LABEL;
    private static final String STORED_VALUE;
    private static KeyGenerator keyGenerator;

    static {
        // A failure here is only logged, so class loading still completes and the three stored
        // strings below are still assigned.
        try {
            keyGenerator = KeyGenerator.getInstance(AdManager2.decode(new byte[]{}, 195));
            // Sets a key size of 128 bits for every key that generateKeyBytes returns.
            keyGenerator.init(128);
        } catch (Exception e) {
            Logger2.errorWithThrowable(Logger2.buildTag(AdManager2.decode(new byte[]{}, 243)), StringDecoder.downloader(new byte[]{}, 21), e);
        }
        STORED_TEXT = StringDecoder.downloader(new byte[]{}, 218);
        STORED_LABEL = AdManager2.decode(new byte[]{}, 208);
        STORED_VALUE = StringDecoder.downloader(new byte[]{}, 83);
    }

    public static String encryptHex(String text, String key) {
        return IoUtils.toHexString(encryptToBytes(text, key));
    }

    public static String encryptBase64(String text, String key) {
        // URL_SAFE uses minus and underscore in place of plus and slash, and NO_WRAP omits line
        // breaks, so decryptBase64 must decode with the same flags.
        return Base64.encodeToString(encryptToBytes(text, key), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    private static byte[] encryptToBytes(String text, String key) {
        // getBytes with no argument uses the platform default charset, as do the decrypt wrappers
        // when they rebuild the string, so both sides need the same default.
        return encrypt(text.getBytes(), key.getBytes());
    }

    public static String decryptHex(String hex, String key) {
        // A null or empty hex string yields null bytes; any failure in decryptWithKey comes back
        // as null, which is passed through here instead of being turned into a string.
        byte[] bytes = decryptWithKey(hexToBytes(hex), key);
        return bytes == null ? null : new String(bytes);
    }

    public static String decryptBase64(String text, String key) {
        byte[] bytes = decryptWithKey(Base64.decode(text, Base64.URL_SAFE | Base64.NO_WRAP), key);
        return bytes == null ? null : new String(bytes);
    }

    private static byte[] decryptWithKey(byte[] data, String key) {
        try {
            // A null key stays null through toBytes, so the SecretKeySpec constructor fails and
            // the catch below returns null.
            byte[] keyBytes = toBytes(key);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, AdManager2.decode(new byte[]{}, 245));
            Cipher cipher = Cipher.getInstance(AdManager2.decode(new byte[]{}, 144));
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger2.errorWithThrowable(Logger2.buildTag(AdManager2.decode(new byte[]{}, 184)), AdManager2.decode(new byte[]{}, 212), e);
            return null;
        }
    }

    private static byte[] toBytes(String text) {
        if (text != null) {
            return text.getBytes();
        }
        return null;
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, StringDecoder.downloader(new byte[]{}, 106));
            Cipher cipher = Cipher.getInstance(AdManager2.decode(new byte[]{}, 83));
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            // Logs the input and key lengths alongside the exception before returning null.
            Logger2.errorWithThrowable(StringDecoder.downloader(new byte[]{}, 46), StringDecoder.downloader(new byte[]{}, 210), e);
            Logger2.error(StringDecoder.downloader(new byte[]{}, 134), StringDecoder.downloader(new byte[]{}, 224) + data.length + AdManager2.decode(new byte[]{}, 232) + key.length);
            return null;
        }
    }

    public static byte[] encrypt(byte[] data, byte[] key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, StringDecoder.downloader(new byte[]{}, 204));
            Cipher cipher = Cipher.getInstance(StringDecoder.downloader(new byte[]{}, 253));
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger2.errorWithThrowable(Logger2.buildTag(AdManager2.decode(new byte[]{}, 55)), AdManager2.decode(new byte[]{}, 209), e);
            return null;
        }
    }

    /**
     * Each call draws a new random key from the shared generator and stores nothing, so the caller
     * must keep the returned bytes.
     */
    public static byte[] generateKeyBytes() {
        return keyGenerator.generateKey().getEncoded();
    }

    // Parses a hex string, two characters per byte.
    private static byte[] hexToBytes(String hex) {
        if (hex == null || hex.length() < 1) {
            return null;
        }
        // Integer division ignores an odd trailing character, so "0a1" gives one byte, 0x0a.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < hex.length() / 2; i++) {
            int index = i * 2;
            // Multiplies the high digit by 16 and adds the low digit: "ff" gives 15*16+15 = 255,
            // which the byte cast stores as -1. A non-hex character makes parseInt throw, and
            // nothing here catches it.
            bytes[i] = (byte) ((Integer.parseInt(hex.substring(index, index + 1), 16) * 16) + Integer.parseInt(hex.substring(index + 1, index + 2), 16));
        }
        return bytes;
    }

    // Sorts the characters of the input plus the default value, then hashes the result.
    public static String sortAndHash(String text) {
        String result = "";
        try {
            // Each position i is compared with every j below the last index, and the two are
            // swapped when the character at i is smaller. For "ba", at i=1 and j=0, 'a' < 'b', so
            // they swap and give "ab".
            char[] charArray = (text + KeyStoreRsaUtil.defaultValue).toCharArray();
            for (int i = 0; i < charArray.length; i++) {
                for (int j = 0; j < charArray.length - 1; j++) {
                    if (charArray[i] < charArray[j]) {
                        char swap = charArray[i];
                        charArray[i] = charArray[j];
                        charArray[j] = swap;
                    }
                }
            }
            result = DigestUtils.hashString(new String(charArray));
        } catch (Exception e) {
            // On any exception the method returns its initial empty result instead of a hash.
            Logger2.error(AdManager2.decode(new byte[]{}, 182), "" + AdManager2.decode(new byte[]{}, 78));
        }
        return result;
    }
}
