/*
 * Turns each byte into two hex digits, high nibble first, masking away sign extension: 0xA3 gives
 * "a3", and 16 bytes give 32 characters.
 */
package com.xiaomi.gamecenter.channel.st.st;

/** Writes a digest as lower-case hex. */
public class DigestEncoder {
    public static String encode(byte[] digest) {
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
