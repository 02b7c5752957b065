/*
 * Finds and edits the ZIP end of central directory record. findEndRecord reads from the tail of a
 * RandomAccessFile and first tries a record with no comment. If that fails, it scans back over the
 * largest possible comment of 65535 bytes. searchEndRecord loads the tail into a little-endian
 * buffer, and findEocdOffset walks backwards through it for the record. The field getters and
 * setter index from the buffer's position, so callers must pass a little-endian buffer positioned
 * at the record start.
 */
package com.xiaomi.gamecenter.channel.st.zip;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import com.xiaomi.gamecenter.channel.apkchannel.Pair;

import strguard.runtime.core.text.codec.StringDecoder;
import strguard.runtime.core.text.codec.StringDecoder2;

public abstract class ZipEocdUtils
{
  /**
   * Masking keeps the value unsigned, so a stored 0xFFFF reads as 65535 rather than -1. The read
   * is absolute and leaves the position unchanged.
   */
  public static int readUnsignedShort(ByteBuffer buffer, int offset)
  {
    return 0xFFFF & buffer.getShort(offset);
  }
  
  public static long getCentralDirectoryOffset(ByteBuffer eocd)
  {
    checkLittleEndian(eocd);
    // The central directory offset is the 4-byte field 16 bytes into the record.
    return readUnsignedInt(eocd, eocd.position() + 16);
  }
  
  public static Pair findEndRecord(RandomAccessFile file)
    throws IOException
  {
    // 22 bytes is the size of the record with an empty comment, so a shorter file cannot contain
    // one.
    if (file.length() < 22L)
    {
      return null;
    }
    Pair endRecord = searchEndRecord(file, 0);
    if (endRecord != null)
    {
      return endRecord;
    }
    // This wider scan runs only when no comment-free record ends exactly at the end of the file.
    return searchEndRecord(file, 65535);
  }
  
  private static Pair searchEndRecord(RandomAccessFile file, int maxCommentSize)
    throws IOException
  {
    if ((maxCommentSize < 0) || (maxCommentSize > 65535)) {
      throw new IllegalArgumentException(StringDecoder.downloader(new byte[0], 244) + maxCommentSize);
    }
    long fileSize = file.length();
    if (fileSize < 22L)
    {
      return null;
    }
    // The scan is capped at the bytes before a minimal record. For example, a 100-byte file with a
    // maximum of 65535 gives 78, a 100-byte buffer and a read starting at offset 0.
    int commentSpan = (int)Math.min(maxCommentSize, fileSize - 22L);
    ByteBuffer buffer = ByteBuffer.allocate(22 + commentSpan);
    buffer.order(ByteOrder.LITTLE_ENDIAN);
    long bufferOffset = fileSize - buffer.capacity();
    file.seek(bufferOffset);
    file.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());
    int eocdInBuffer = findEocdOffset(buffer);
    if (eocdInBuffer == -1)
    {
      return null;
    }
    ((Buffer)buffer).position(eocdInBuffer);
    // The slice puts the record start at index 0. A slice does not keep the little-endian order,
    // so the order is set again.
    ByteBuffer eocd = buffer.slice();
    eocd.order(ByteOrder.LITTLE_ENDIAN);
    
    // The absolute file offset of the record is the start of the buffer plus the match position.
    long eocdOffset = bufferOffset + eocdInBuffer;
    
    return Pair.parse(eocd, Long.valueOf(eocdOffset));
  }
  
  public static void setCentralDirectoryOffset(ByteBuffer eocd, long offset)
  {
    checkLittleEndian(eocd);
    int fieldOffset = eocd.position() + 16;
    // The field is an unsigned 32-bit value, so only 0 to 4294967295 fits.
    if ((offset < 0L) || (offset > 4294967295L)) {
      throw new IllegalArgumentException(StringDecoder2.decode(new byte[0], 2) + offset);
    }
    eocd.putInt(fieldOffset, (int)offset);
  }
  
  public static final boolean hasZip64EndLocator(RandomAccessFile file, long eocdOffset)
    throws IOException
  {
    // A zip64 locator is 20 bytes long and, when present, sits directly before this record.
    long locatorOffset = eocdOffset - 20L;
    if (locatorOffset < 0L)
    {
      return false;
    }
    file.seek(locatorOffset);
    // readInt is big-endian, so this constant is the locator signature bytes PK 06 07 read in file
    // order.
    if (file.readInt() == 1347094023)
    {
      return true;
    }
    return false;
  }
  
  public static long getCentralDirectorySize(ByteBuffer eocd)
  {
    checkLittleEndian(eocd);
    // The central directory size is the 4-byte field at offset 12.
    return readUnsignedInt(eocd, eocd.position() + 12);
  }
  
  private static long readUnsignedInt(ByteBuffer buffer, int offset)
  {
    return buffer.getInt(offset) & 0xFFFFFFFFL;
  }
  
  private static int findEocdOffset(ByteBuffer buffer)
  {
    checkLittleEndian(buffer);
    int capacity = buffer.capacity();
    if (capacity < 22)
    {
      return -1;
    }
    // Each candidate start is lastStart minus commentSize. A match needs the signature and also a
    // comment-length field at +20 equal to that distance to the end. This rejects signature bytes
    // that happen to lie inside comment data.
    int lastStart = capacity - 22;
    int maxCommentSize = Math.min(lastStart, 65535);
    for (int commentSize = 0; commentSize <= maxCommentSize; commentSize++)
    {
      int start = lastStart - commentSize;
      if ((buffer.getInt(start) == 101010256) && (readUnsignedShort(buffer, start + 20) == commentSize)) {
        return start;
      }
    }
    return -1;
  }
  
  private static void checkLittleEndian(ByteBuffer buffer)
  {
    // Every field read uses getInt or getShort, which would give byte-swapped values under
    // big-endian order.
    if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
      throw new IllegalArgumentException(StringDecoder2.decode(new byte[0], 170));
    }
  }
}
