/*
 * Hashes the URL's UTF-8 bytes with SHA-256 and writes each of the 32 digest bytes as two
 * lowercase hex digits, giving a 64-character name that is always the same for the same URL.
 */
package ad.core.manager.base.crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Names the cache file of a URL: the hex SHA-256 of the URL, unique and safe as a file name. */
public final class CacheFileName {
    public static String fileName(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(url.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b));
            }
            return name.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide SHA-256, so this branch is not expected
            // to run.
            throw new IllegalStateException(e);
        }
    }
}
