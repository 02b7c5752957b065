/*
 * Hashes a name's UTF-8 bytes with MD5 and renders the 16-byte digest as lowercase hex, so any
 * name maps to a fixed-length string of hex digits.
 */
package app.asset.crypto;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Turns a name into a file-safe one: the hex MD5 of it, 32 characters. */
public class ConfigFileName {
    public static String toPath(String name) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(name.getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the digest positive, and %032x pads leading zeros, so the result is
            // always 32 characters even when the digest starts with zero bytes.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
