/*
 * Tests the file helpers in a JUnit temporary folder: a write-then-read round trip, failures that
 * return false or null instead of throwing, a stream read larger than a small buffer, and hex
 * encoding.
 */
package com.xiaomi.ad.common.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;

/** File, stream and hex helpers. */
@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writesAndReadsAFile() {
        File file = new File(tmp.getRoot(), "data.txt");
        assertFalse(FileUtil.fileExists(file.getPath()));
        assertTrue(FileUtil.writeBytes("abc".getBytes(), file));
        assertTrue(FileUtil.fileExists(file.getPath()));
        assertEquals("abc", FileUtil.readFile(file));
    }

    @Test
    public void aFailedWriteLeavesNoFile() {
        // The parent directories do not exist, so the write fails and no partial file is left.
        File file = new File(tmp.getRoot(), "missing/dir/data.txt");
        assertFalse(FileUtil.writeBytes("abc".getBytes(), file));
        assertFalse(file.exists());
        // A null string is refused with false.
        assertFalse(FileUtil.writeString(null, file));
        assertNull(FileUtil.readFile(file));
        // An empty path counts as no file.
        assertFalse(FileUtil.fileExists(""));
    }

    @Test
    public void readsStreamsAndWritesHex() {
        // Only the last of 20000 bytes is non-zero, so equal arrays show the read returned every
        // byte, tail included.
        byte[] data = new byte[20000];
        data[19999] = 7;
        assertArrayEquals(data, IoUtil.readBytes(new ByteArrayInputStream(data)));
        // Each byte becomes two lowercase digits, and the negative byte 0xab reads as unsigned
        // "ab", not as a signed value.
        assertEquals("1fab", IoUtil.toHex(new byte[]{0x1f, (byte) 0xab}));
        // null gives an empty string, not an exception.
        assertEquals("", IoUtil.toHex(null));
    }
}
