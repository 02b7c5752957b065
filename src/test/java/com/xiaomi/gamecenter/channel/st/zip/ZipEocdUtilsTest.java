/*
 * Checks the end-of-central-directory helpers on zips written by the JDK's ZipOutputStream.
 * findEndRecord returns a Pair of the record buffer and the record's file offset, and the other
 * helpers read or write fields in that buffer. The cases cover a normal zip, a trailing comment,
 * an empty zip, a file too short for a record, and a buffer in the wrong byte order.
 */
package com.xiaomi.gamecenter.channel.st.zip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.xiaomi.gamecenter.channel.apkchannel.Pair;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The end-of-central-directory search on zips that the test writes. */
public class ZipEocdUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A null comment leaves the zip without one; withEntry false gives a zip with no entries.
     */
    private File zip(String comment, boolean withEntry) throws Exception {
        File file = tmp.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            if (withEntry) {
                out.putNextEntry(new ZipEntry("a.txt"));
                out.write("hello".getBytes("UTF-8"));
                out.closeEntry();
            }
            if (comment != null) {
                out.setComment(comment);
            }
        }
        return file;
    }

    @Test
    public void findsTheEndRecordAndReadsTheCentralDirectory() throws Exception {
        File file = zip(null, true);
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            Pair info = ZipEocdUtils.findEndRecord(raf);
            ByteBuffer eocd = (ByteBuffer) info.first();
            // With no comment the record is exactly 22 bytes, its fixed part.
            assertEquals(22, eocd.remaining());
            // The record sits at the very end, so its offset is the file length minus 22.
            assertEquals(file.length() - 22, ((Long) info.second()).longValue());
            long cdSize = ZipEocdUtils.getCentralDirectorySize(eocd);
            // The central directory ends where the end record starts, so its offset is that start
            // minus its size.
            assertEquals(file.length() - 22 - cdSize, ZipEocdUtils.getCentralDirectoryOffset(eocd));
            // A small zip from ZipOutputStream has no zip64 locator before its end record.
            assertFalse(ZipEocdUtils.hasZip64EndLocator(raf, (Long) info.second()));
            // The setter writes the offset field in the buffer, and the getter reads the new value
            // back.
            ZipEocdUtils.setCentralDirectoryOffset(eocd, 1234L);
            assertEquals(1234L, ZipEocdUtils.getCentralDirectoryOffset(eocd));
        }
    }

    @Test
    public void findsABareEmptyZip() throws Exception {
        File file = zip(null, false);
        // With no entries the file is only the 22-byte end record.
        assertEquals(22, file.length());
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            // So the record starts at offset 0.
            assertEquals(0L, ((Long) ZipEocdUtils.findEndRecord(raf).second()).longValue());
        }
    }

    @Test
    public void findsTheRecordBeforeAComment() throws Exception {
        File file = zip("channel comment", true);
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            Pair info = ZipEocdUtils.findEndRecord(raf);
            ByteBuffer eocd = (ByteBuffer) info.first();
            // The 15-character comment is part of the returned buffer: 22 + 15 = 37 bytes.
            assertEquals(22 + 15, eocd.remaining());
            // The comment length field sits at offset 20 of the record and reads 15.
            assertEquals(15, ZipEocdUtils.readUnsignedShort(eocd, 20));
        }
    }

    @Test
    public void aFileShorterThanARecordHasNone() throws Exception {
        File file = tmp.newFile();
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.write(new byte[10]);
            // 10 bytes cannot hold a 22-byte record, so the search returns null.
            assertNull(ZipEocdUtils.findEndRecord(raf));
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void aBigEndianBufferIsRefused() {
        // ByteBuffer.allocate gives big-endian order, which the getter refuses; callers must set
        // little-endian order first.
        ZipEocdUtils.getCentralDirectoryOffset(ByteBuffer.allocate(22));
    }
}
