/*
 * Stand-in server for the game's server: the container the client reads around every group and
 * reference table (compression byte, length, data), with the checks the client makes on it:
 * CRC-32 and the 64-byte SHA-512 digest, both over the whole container.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.CRC32;
import java.util.zip.GZIPOutputStream;

public class Container {

	/**
	 * Compression 0 (stored): the client reads the data as it is.
	 */
	public static byte[] wrap(byte[] data) {
		Bytes out = new Bytes(data.length + 5);
		out.writeByte(0);
		out.writeInt(data.length);
		out.writeBytes(data);
		return out.toByteArray();
	}

	/**
	 * Compression 2 (gzip): the compressed length, the length after decompression, then the gzip stream.
	 */
	public static byte[] gzip(byte[] data) {
		ByteArrayOutputStream packed = new ByteArrayOutputStream();
		try (GZIPOutputStream out = new GZIPOutputStream(packed)) {
			out.write(data);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		Bytes out = new Bytes(packed.size() + 9);
		out.writeByte(2);
		out.writeInt(packed.size());
		out.writeInt(data.length);
		out.writeBytes(packed.toByteArray());
		return out.toByteArray();
	}

	public static int crc(byte[] bytes) {
		CRC32 crc = new CRC32();
		crc.update(bytes, 0, bytes.length);
		return (int) crc.getValue();
	}

	public static byte[] digest(byte[] bytes, int offset, int length) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-512");
			digest.update(bytes, offset, length);
			return digest.digest();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public static byte[] digest(byte[] bytes) {
		return digest(bytes, 0, bytes.length);
	}
}
