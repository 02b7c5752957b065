/*
 * Runs the channel writer against a small zip written by apk(). Writing a channel must fail for a
 * missing file or an empty channel, without changing the zip's length. Removing from a missing
 * file must fail, hex parsing must read pairs of digits, and a file that is not a zip must not
 * count as a valid jar.
 */
package com.xiaomi.gamecenter.channel.apkchannel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The channel jobs on an APK-like zip that the test writes. The cipher key, algorithm and file
 * modes are hidden strings, so each job stops where it first needs one (see the report).
 */
public class ApkChannelWriterTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * One small entry is enough to give a real zip with a central directory and an end record.
     */
    private File apk() throws Exception {
        File file = tmp.newFile("game.apk");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write(new byte[]{1, 2, 3});
            out.closeEntry();
        }
        return file;
    }

    @Test
    public void writeChannelRefusesAMissingApkOrAnEmptyChannel() throws Exception {
        File apk = apk();
        // The length taken before the loop is the baseline each failure is compared with.
        long length = apk.length();
        for (File file : new File[]{new File(tmp.getRoot(), "none.apk"), apk}) {
            try {
                // The real zip gets the empty channel and the missing file gets a non-empty one,
                // so each case fails for a single reason.
                ApkChannelWriter.writeChannel(file, file == apk ? "" : "xiaomi");
                // Reaching fail() means writeChannel returned normally, which neither case may do.
                fail();
            } catch (Exception expected) {
                // Even a failed write on the real zip must leave its length as it was.
                assertEquals(length, apk.length());
            }
        }
    }

    @Test
    public void removeChannelRefusesAMissingApk() {
        try {
            ApkChannelWriter.removeChannel(new File(tmp.getRoot(), "none.apk"));
            fail();
        } catch (Exception expected) {
            // no file, nothing to remove
        }
    }

    @Test
    public void hexToBytesReadsPairsOfDigits() {
        // Each pair is one byte: 0a is 10, ff is 255 stored as (byte) -1, and 10 is 16.
        assertArrayEquals(new byte[]{0x0a, (byte) 0xff, 0x10}, ApkChannelWriter.hexToBytes("0aff10"));
        // An odd number of digits gives null instead of a partial array.
        assertNull(ApkChannelWriter.hexToBytes("abc"));
    }

    @Test
    public void aFileThatIsNoJarIsNoValidJar() throws Exception {
        File file = tmp.newFile("plain.jar");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("not a zip".getBytes("UTF-8"));
        }
        assertFalse(ApkChannelWriter.isValidJar(file));
    }
}
