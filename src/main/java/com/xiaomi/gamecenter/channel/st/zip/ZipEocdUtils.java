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
  public static int readUnsignedShort(ByteBuffer paramByteBuffer, int paramInt)
  {
    return 0xFFFF & paramByteBuffer.getShort(paramInt);
  }
  
  public static long getCentralDirectoryOffset(ByteBuffer paramByteBuffer)
  {
    checkLittleEndian(paramByteBuffer);
    return readUnsignedInt(paramByteBuffer, paramByteBuffer.position() + 16);
  }
  
  public static Pair findEndRecord(RandomAccessFile paramRandomAccessFile)
    throws IOException
  {
    if (paramRandomAccessFile.length() < 22L)
    {
      return null;
    }
    Pair localEndRecord = searchEndRecord(paramRandomAccessFile, 0);
    if (localEndRecord != null)
    {
      return localEndRecord;
    }
    return searchEndRecord(paramRandomAccessFile, 65535);
  }
  
  private static Pair searchEndRecord(RandomAccessFile paramRandomAccessFile, int paramInt)
    throws IOException
  {
    if ((paramInt < 0) || (paramInt > 65535)) {
      throw new IllegalArgumentException(StringDecoder.downloader(new byte[0], 244) + paramInt);
    }
    long l1 = paramRandomAccessFile.length();
    if (l1 < 22L)
    {
      return null;
    }
    int i = (int)Math.min(paramInt, l1 - 22L);
    ByteBuffer localByteBuffer = ByteBuffer.allocate(22 + i);
    localByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    long l2 = l1 - localByteBuffer.capacity();
    paramRandomAccessFile.seek(l2);
    paramRandomAccessFile.readFully(localByteBuffer.array(), localByteBuffer.arrayOffset(), localByteBuffer.capacity());
    int k = findEocdOffset(localByteBuffer);
    if (k == -1)
    {
      return null;
    }
    ((Buffer)localByteBuffer).position(k);
    ByteBuffer localByteBuffer2 = localByteBuffer.slice();
    localByteBuffer2.order(ByteOrder.LITTLE_ENDIAN);
    
    long l3 = l2 + k;
    
    return Pair.parse(localByteBuffer2, Long.valueOf(l3));
  }
  
  public static void setCentralDirectoryOffset(ByteBuffer paramByteBuffer, long paramLong)
  {
    checkLittleEndian(paramByteBuffer);
    int i = paramByteBuffer.position() + 16;
    if ((paramLong < 0L) || (paramLong > 4294967295L)) {
      throw new IllegalArgumentException(StringDecoder2.decode(new byte[0], 2) + paramLong);
    }
    paramByteBuffer.putInt(i, (int)paramLong);
  }
  
  public static final boolean hasZip64EndLocator(RandomAccessFile paramRandomAccessFile, long paramLong)
    throws IOException
  {
    long l = paramLong - 20L;
    if (l < 0L)
    {
      return false;
    }
    paramRandomAccessFile.seek(l);
    if (paramRandomAccessFile.readInt() == 1347094023)
    {
      return true;
    }
    return false;
  }
  
  public static long getCentralDirectorySize(ByteBuffer paramByteBuffer)
  {
    checkLittleEndian(paramByteBuffer);
    return readUnsignedInt(paramByteBuffer, paramByteBuffer.position() + 12);
  }
  
  private static long readUnsignedInt(ByteBuffer paramByteBuffer, int paramInt)
  {
    return paramByteBuffer.getInt(paramInt) & 0xFFFFFFFFL;
  }
  
  private static int findEocdOffset(ByteBuffer paramByteBuffer)
  {
    checkLittleEndian(paramByteBuffer);
    int i = paramByteBuffer.capacity();
    if (i < 22)
    {
      return -1;
    }
    int j = i - 22;
    int k = Math.min(j, 65535);
    for (int m = 0; m <= k; m++)
    {
      int n = j - m;
      if ((paramByteBuffer.getInt(n) == 101010256) && (readUnsignedShort(paramByteBuffer, n + 20) == m)) {
        return n;
      }
    }
    return -1;
  }
  
  private static void checkLittleEndian(ByteBuffer paramByteBuffer)
  {
    if (paramByteBuffer.order() != ByteOrder.LITTLE_ENDIAN) {
      throw new IllegalArgumentException(StringDecoder2.decode(new byte[0], 170));
    }
  }
}
