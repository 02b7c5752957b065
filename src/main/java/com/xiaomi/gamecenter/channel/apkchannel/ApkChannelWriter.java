/*
 * Stores an encrypted channel string in the ZIP end-of-central-directory comment of an APK, and
 * reads, strips and digests it. The trailer is [encrypted data][2-byte little-endian data
 * length][MAGIC], appended after any existing comment. Every reader first checks that the file
 * ends with MAGIC, then reads the length just before it to locate the data. writeChannel builds
 * the trailer with encrypt; readChannel reverses it with decrypt; removeChannel and
 * removeVerifiedChannel truncate it away.
 */
package com.xiaomi.gamecenter.channel.apkchannel;

import com.xiaomi.gamecenter.channel.st.zip.ZipEocdUtils;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.core.common.text.codec.StringDecoder;
import app.core.common.text.codec.AdManager2;

/**
 * Its static helpers work directly on the APK file through RandomAccessFile; only toString uses
 * instance state.
 */
public class ApkChannelWriter {

	/**
	 * In this class these four fields are read only by toString.
	 */
	public Pair channelInfo;
	public Pair apkSignature;
	public Pair fileInfo;
	public Pair extraInfo;

	public ApkChannelWriter() {
    }

	public static String readChannel(File apk) throws Exception {
		String data = null;
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(apk,
					AdManager2.decode(new byte[] {}, 56));
			long fileLength = raf.length();
			byte[] magic = ChannelMagic.MAGIC;
			byte[] buf = new byte[magic.length];
			raf.seek(fileLength - buf.length);
			raf.readFully(buf);

			// the file must end with the magic header
			if (!matchesMagic(buf)) {
				throw new Exception(AdManager2.decode(new byte[] {}, 144));
			}
			// The data length sits in the 2 bytes just before MAGIC. For example, with fileLength
			// 1000, an 8-byte MAGIC and 32 bytes of data, the length is read at 990 and the data
			// at 958.
			raf.seek(fileLength - buf.length - 2);
			short dataLength = readLittleEndianShort(raf);
			// The length is a signed short, so the only usable lengths are 1 to 32767; larger
			// values read back as negative and are rejected here.
			if (dataLength <= 0) {
				throw new Exception(StringDecoder.decode(new byte[] {}, 210));
			}
			long dataOffset = fileLength - buf.length - 2 - dataLength;
			raf.seek(dataOffset);
			byte[] channelData = new byte[dataLength];
			raf.readFully(channelData);
			// Decryption failure propagates as an exception, so a corrupted trailer never yields a
			// string.
			channelData = decrypt(channelData);
			data = new String(channelData,
					StringDecoder.decode(new byte[] {}, 70));
		} finally {
			if (raf != null) {
				raf.close();
			}
		}
		return data;
	}

	public static String computeDigest(String apkPath, String algorithm)
			throws IOException, NoSuchAlgorithmException {
		RandomAccessFile f = new RandomAccessFile(apkPath,
				StringDecoder.decode(new byte[] {}, 84));
		try {
			final long fileLength = f.length();

			final byte[] magic = ChannelMagic.MAGIC;
			byte[] buf = new byte[magic.length];
			f.seek(fileLength - buf.length);
			f.readFully(buf);

			// if the last bytes not equals to magic header,return null
			if (!matchesMagic(buf)) {
				return null;
			}

			// Unlike readChannel, a missing or bad trailer returns null here instead of throwing.
			f.seek(fileLength - buf.length - 2);
			short dataLength = readLittleEndianShort(f);
			if (dataLength <= 0) {
				return null;
			}
			final long fileStart = 0;
			// The trailer is skipped, along with the 2 bytes in front of the data. When the
			// channel was written into an empty comment, those 2 bytes are the EOCD comment-length
			// field.
			final long fileEnd = f
					.length() - (dataLength + buf.length + 4);
			f.seek(fileStart);

			// mark position
			long pos = fileStart;

			MessageDigest md = MessageDigest.getInstance(algorithm);
			byte[] small = new byte[8192];
			// The file is read in chunks of at most 8192 bytes. The loop stops early if the file
			// is shorter than expected.
			while (pos < fileEnd) {
				long chunkSize = fileEnd - pos;
				if (chunkSize > 8192)
					chunkSize = 8192;

				int cnt = f.read(small, 0, (int) chunkSize);
				if (cnt == -1) {
					break;
				}

				pos += cnt;
				md.update(small, 0, cnt);
			}
			// Two zero bytes stand in for the skipped comment-length field. For a channel added to
			// an empty comment, the digest therefore equals that of the APK before the channel was
			// written.
			byte[] b = { 0, 0 };
			md.update(b);

			return com.xiaomi.gamecenter.channel.st.st.DigestEncoder.encode(md.digest());
		} finally {
			f.close();
		}
	}

	private static short readLittleEndianShort(DataInput in) throws IOException {
		byte[] buf = new byte[2];
		in.readFully(buf);
		// Decodes a signed value: bytes 0x20 0x00 give 32, and 0xFF 0xFF give -1.
		return ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN).getShort(0);
	}

	private static void writeLittleEndianShort(int value, DataOutput out)
			throws IOException {
		ByteBuffer buf = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN);
		// Keeps only the low 16 bits. For example, 300 is written as 0x2C 0x01.
		buf.putShort((short) value);
		out.write(buf.array());
	}

	public static void writeChannel(File apk, String data) throws Exception {
		// The null check must come first, so an empty or missing argument is rejected before any
		// file work.
		if (apk == null || !apk.exists() || !apk.isFile() || data == null
				|| data.isEmpty()) {
			throw new Exception(
					StringDecoder.decode(new byte[] {}, 152) + apk
							+ StringDecoder.decode(new byte[] {}, 163) + data);
		}
		byte[] dataBytes = encrypt(data);
		Pair eocdAndOffsetInFile;
		if (apk != null && apk.exists() && apk.isFile()) {
			RandomAccessFile zipFile = new RandomAccessFile(apk,
					StringDecoder.decode(new byte[] {}, 44));
			try {
				// findEndRecord yields the EOCD record as a ByteBuffer (first) and its offset in
				// the file (second).
				eocdAndOffsetInFile = ZipEocdUtils
						.findEndRecord(zipFile);
				// Files with a ZIP64 end locator are refused. Their layout does not end in the
				// plain EOCD record that is edited here.
				if (ZipEocdUtils.hasZip64EndLocator(zipFile,
						((Long) eocdAndOffsetInFile.second()).longValue())) {
					throw new com.xiaomi.gamecenter.channel.st.zip.ZipFormatException(
							StringDecoder.decode(new byte[] {}, 216));
				}
			} finally {
				zipFile.close();
			}
		} else {
			eocdAndOffsetInFile = null;
		}

        // set extra param
		if (((ByteBuffer) eocdAndOffsetInFile.first()).remaining() == 22) {
			long rafpos = apk.length();
			RandomAccessFile rafFile = new RandomAccessFile(apk,
					StringDecoder.decode(new byte[] {}, 72));
			rafFile.seek(rafpos - 2);
			int commentLength = dataBytes.length + 2;
			byte[] magicHeader = ChannelMagic.MAGIC;
			commentLength += magicHeader.length;
			writeLittleEndianShort(commentLength, rafFile);
			rafFile.write(dataBytes);
			writeLittleEndianShort(dataBytes.length, rafFile);
			rafFile.write(magicHeader);
			rafFile.close();
			return;
		} else {
			// A file that already ends with MAGIC is left unchanged rather than given a second
			// trailer. To replace a channel, remove the old one first.
			if (hasChannelMarker(apk))
				return;

			// Record the position where the extra start
			long commentLength = ZipEocdUtils.readUnsignedShort(
					(ByteBuffer) eocdAndOffsetInFile.first(), 22 - 2);
			long oldCommentLength = commentLength;
			commentLength += dataBytes.length;
			commentLength += 2;
			byte[] magicHeader = ChannelMagic.MAGIC;
			commentLength += magicHeader.length;
			RandomAccessFile rafFile = new RandomAccessFile(apk,
					AdManager2.decode(new byte[] {}, 77));
			rafFile.seek(((Long) eocdAndOffsetInFile.second()) + 22 - 2);
			writeLittleEndianShort((int) commentLength, rafFile);
			// The trailer is written right after the existing comment, which still ends at the end
			// of the file.
			rafFile.seek(((Long) eocdAndOffsetInFile.second()) + 22 + oldCommentLength);
			rafFile.write(dataBytes);
			writeLittleEndianShort(dataBytes.length, rafFile);
			rafFile.write(magicHeader);
			rafFile.close();
		}

	}

	public static byte[] encrypt(String cleartext) throws Exception {
		try {
			byte[] rawKey = hexToBytes(
					StringDecoder.decode(new byte[] {}, 37));
			// hexToBytes returns null for an odd-length string. The exceptions thrown here are
			// caught below and rewrapped with the original as cause.
			if (rawKey == null) {
				System.out.print(StringDecoder.decode(new byte[] {}, 162));
				throw new Exception(StringDecoder.decode(new byte[] {}, 7));
			}

			// Both encrypt and decrypt require a 16-byte key.
			if (rawKey.length != 16)
				throw new Exception(
						AdManager2.decode(new byte[] {}, 251));
			SecretKeySpec skeySpec = new SecretKeySpec(rawKey,
					StringDecoder.decode(new byte[] {}, 177));

			Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[] {}, 76));
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
			return cipher.doFinal(
					cleartext.getBytes(AdManager2.decode(new byte[] {}, 94)));

		} catch (Exception e) {
			System.out.println(StringDecoder.decode(new byte[] {}, 75));
			throw new Exception(
					AdManager2.decode(new byte[] {}, 134), e);
		}
	}

	public static byte[] decrypt(byte[] encrypted) throws Exception {
		try {
			byte[] rawKey = hexToBytes(
					AdManager2.decode(new byte[] {}, 152));
			if (rawKey == null) {
				System.out.print(AdManager2.decode(new byte[] {}, 77));
				throw new Exception(
						AdManager2.decode(new byte[] {}, 221));
			}

			if (rawKey.length != 16)
				throw new Exception(
						AdManager2.decode(new byte[] {}, 235));
			SecretKeySpec skeySpec = new SecretKeySpec(rawKey,
					AdManager2.decode(new byte[] {}, 78));

			Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[] {}, 133));
			cipher.init(Cipher.DECRYPT_MODE, skeySpec);
			// doFinal throws if the data does not decrypt under the key, and that failure is
			// wrapped below.
			return cipher.doFinal(encrypted);

		} catch (Exception e) {
			System.out.println(StringDecoder.decode(new byte[] {}, 66));
			throw new Exception(
					StringDecoder.decode(new byte[] {}, 232), e);
		}
	}

    public static boolean removeChannel(File apk) throws Exception {

        if (apk == null || !apk.exists() || !apk.isFile()) {
            throw new Exception(
                    AdManager2.decode(new byte[] {}, 166) + apk);
        }
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(apk, StringDecoder
                    .decode(new byte[] {}, 111));
            final long fileLength = raf.length();
            byte[] magic = ChannelMagic.MAGIC;
            byte[] buf = new byte[magic.length];
            raf.seek(fileLength - buf.length);
            raf.readFully(buf);

            // the file must end with the magic header
            if (!matchesMagic(buf)) {
                throw new Exception(
                        AdManager2.decode(new byte[] {},
                                145));
            }
            raf.seek(fileLength - buf.length - 2);
            short dataLength = readLittleEndianShort(raf);
            if (dataLength <= 0) {
                throw new Exception(
                        AdManager2.decode(new byte[] {}, 6));
            }
            // The 2 bytes before the data are zeroed and the trailer is cut off. For a channel
            // written into an empty comment, this restores the comment length to 0 and the file to
            // its earlier size.
            raf.seek(fileLength - buf.length - 2 - dataLength - 2);
            writeLittleEndianShort(0, raf);
            raf.setLength(apk.length() - (buf.length + 2 + dataLength));
        } finally {
            if (raf != null) {
                raf.close();
            }
        }
        return true;
    }

	private static boolean matchesMagic(byte[] buf) {
		int length = buf.length;
		byte[] magic = ChannelMagic.MAGIC;
		boolean match = true;
		if (length != magic.length) {
			match = false;
		} else {
			for (int i = 0; i < magic.length; ++i) {
				if (buf[i] != magic[i]) {
					match = false;
					break;
				}
			}
		}
		return match;
	}

	public static byte[] hexToBytes(String hex) {

		final int len = hex.length();
		// An odd number of characters returns null. Each pair is parsed as one byte, so "0aff"
		// gives {10, -1}. Any non-hex character throws NumberFormatException.
		if (len % 2 == 1)
			return null;
		final int byteCount = len / 2;
		byte[] bytes = new byte[byteCount];
		for (int i = 0; i != byteCount; i++) {
			final int offset = i << 1;
			final String token = hex.substring(offset, offset + 2);
			int value = Integer.parseInt(token, 16);
			bytes[i] = (byte) value;
		}
		return bytes;
	}

	public static boolean removeVerifiedChannel(File apk) throws Exception {
		if (apk == null || !apk.exists() || !apk.isFile()) {
			throw new Exception(
					StringDecoder.decode(new byte[] {}, 210) + apk);
		}
		// fails if no readable channel is present
		readChannel(apk);
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(apk, StringDecoder.decode(new byte[] {}, 238));
			final long fileLength = raf.length();
			byte[] magic = ChannelMagic.MAGIC;
			byte[] buf = new byte[magic.length];
			raf.seek(fileLength - buf.length);
			raf.readFully(buf);

			// the file must end with the magic header
			if (!matchesMagic(buf)) {
				throw new Exception(
						AdManager2.decode(new byte[] {}, 112));
			}
			raf.seek(fileLength - buf.length - 2);
			short dataLength = readLittleEndianShort(raf);
			if (dataLength <= 0) {
				throw new Exception(
						StringDecoder.decode(new byte[] {}, 149));
			}
			raf.seek(fileLength - buf.length - 2 - dataLength - 2);
			writeLittleEndianShort(0, raf);

			raf.setLength(apk.length() - (buf.length + 2 + dataLength));

		} finally {
			if (raf != null) {
				raf.close();
			}
		}
		return true;
	}

	public static boolean isValidJar(File file) {
		try {
			JarFile jarFile = new JarFile(file);

			// The file counts as valid only if this named entry exists and at least one entry name
			// matches the pattern below.
			JarEntry namedEntry = jarFile.getJarEntry(AdManager2.decode(new byte[] {}, 96));

			JarEntry matchingEntry = null;
			Enumeration<JarEntry> en = jarFile.entries();
			while (en.hasMoreElements()) {
				JarEntry entry = en.nextElement();
				if (entry.getName()
						.matches(AdManager2.decode(new byte[] {}, 40))) {
					matchingEntry = jarFile.getJarEntry(entry.getName());
					break;
				}
			}

			if (namedEntry != null && matchingEntry != null) {
				return true;
			}
			return false;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	private static boolean hasChannelMarker(File file) throws IOException {
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(file, StringDecoder.decode(new byte[] {}, 58));
			final long fileLength = raf.length();

			byte[] magic = ChannelMagic.MAGIC;
			byte[] buf = new byte[magic.length];
			// If the file is shorter than MAGIC, the seek offset is negative and seek throws an
			// IOException instead of returning false.
			raf.seek(fileLength - buf.length);
			raf.readFully(buf);

			// true if the file ends with the magic header
			return matchesMagic(buf);
		} finally {
			if (raf != null)
				raf.close();
		}
	}

	@Override
	public String toString() {
		// Each label precedes one field, and the fields are appended through their own toString.
		StringBuilder sb = new StringBuilder();
		sb.append(AdManager2.decode(new byte[] {}, 162)).append(channelInfo);
		sb.append(StringDecoder.decode(new byte[] {}, 124)).append(apkSignature);
		sb.append(StringDecoder.decode(new byte[] {}, 105)).append(fileInfo);
		sb.append(StringDecoder.decode(new byte[] {}, 206)).append(extraInfo);
		return sb.toString();
	}
}
