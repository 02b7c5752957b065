/*
 * Static I/O helpers. Closing and disconnecting do nothing for null, and closing ignores an
 * IOException. readBytes drains a stream to its end, and toHexString encodes bytes as lowercase
 * hex, returning null for a null array.
 */
package com.xiaomi.onetrack.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/** Stream, connection and hex helpers. */
public class IoUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }

    public static void disconnectQuietly(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }

    /**
     * Reads chunks of up to 4096 bytes until read returns -1. The caller remains responsible for
     * closing the stream.
     */
    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff maps a negative byte into 0 to 255, so byte -1 prints as "ff";
            // every byte gives exactly two lowercase digits.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
