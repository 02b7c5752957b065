/*
 * Static helpers that check whether a path exists, write a string or byte array to a file, and
 * read a whole file back as a string. writeString encodes its text and passes the bytes to
 * writeBytes, which opens, writes and flushes the file and always closes the stream through
 * IoUtil.closeQuietly; readFile closes its input the same way.
 */
package com.xiaomi.ad.common.io;

import android.text.TextUtils;

import com.xiaomi.ad.common.util.MLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import stringguard.runtime.internal.codec.impl.StringDecoder;
import stringguard.runtime.internal.codec.impl.StringDecoder2;

public final class FileUtil {

    public static final String TAG = StringDecoder2.decode(new byte[]{}, 114);

    /**
     * A null or empty path counts as absent without touching the file system.
     */
    public static boolean fileExists(String path) {
        return TextUtils.isEmpty(path) ? false : new File(path).exists();
    }

    public static boolean writeString(String str, File f) {
        if (str == null) {
            return false;
        } else {
            // A constant suffix is appended before encoding with the platform default charset; a
            // null string returns false before any file is opened.
            byte[] data = (str + StringDecoder2.decode(new byte[]{}, 182)).getBytes();
            return writeBytes(data, f);
        }
    }

    public static boolean writeBytes(byte[] data, File f) {
        if (data == null) {
            return false;
        } else {
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(f);
                out.write(data);
                out.flush();
                return true;
            } catch (Exception e) {
                MLog.e(TAG, StringDecoder.decode(new byte[]{}, 46), e);
                // The stream truncated the file when it opened, so a failed write leaves partial
                // content; deleting it means callers find no file rather than a broken one.
                if (f.exists()) {
                    f.delete();
                }

                return false;
            } finally {
                IoUtil.closeQuietly(out);
            }
        }
    }

    public static String readFile(File file) {
        if (file == null)
            return null;
        String result = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized from available() and filled by a single read, then decoded with
            // the platform default charset; any IOException leaves the result null.
            byte[] data = new byte[in.available()];
            in.read(data);
            result = new String(data);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtil.closeQuietly(in);
        }
        return result;
    }
}
