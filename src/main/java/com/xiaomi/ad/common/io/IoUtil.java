/*
 * Stream helpers that drain an InputStream into a byte array, turn bytes into lowercase hex, and
 * close any Closeable while ignoring errors; closeQuietly backs the finally blocks here and in
 * FileUtil.
 */
package com.xiaomi.ad.common.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;

import stringguard.runtime.internal.codec.impl.StringDecoder2;

public final class IoUtil {
    /**
     * The given stream is closed in every case, so callers must not reuse it; a read error returns
     * null, and an empty stream returns an empty array.
     */
    public static byte[] readBytes(InputStream in) {
        ByteArrayOutputStream outs = new ByteArrayOutputStream();
        try {
            byte[] temp = new byte[8192];
            int size;
            // The loop stops when read returns -1 at end of stream, and also on a zero-length
            // read.
            while ((size = in.read(temp, 0, temp.length)) > 0) {
                outs.write(temp, 0, size);
            }
            return outs.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(in);
            closeQuietly(outs);
        }
        return null;
    }

    public static String toHex(byte[] value) {
        if (value == null) {
            // A null array yields an empty string rather than null.
            return "";
        } else {
            StringBuilder sb = new StringBuilder();

            for (int index = 0; index < value.length; ++index) {
                int b = value[index];
                // Masking with 255 turns a signed byte such as -1 into 255, giving "ff" instead of
                // the sign-extended "ffffffff".
                String tmp = Integer.toHexString(b & 255);

                // left-pad to two hex digits
                for (; tmp.length() < 2; tmp = StringDecoder2.decode(new byte[]{}, 15) + tmp) {
                }

                sb.append(tmp);
            }

            return sb.toString();
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }

        }
    }

}
