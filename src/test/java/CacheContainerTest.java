/*
 * Checks that GameUtil.decompressBlock gives back the same text from a plain container, a
 * headerless bzip2 one and a gzip one. The helpers build the container framing that ArchiveTest
 * also uses for its tables and groups.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import org.junit.jupiter.api.Test;

class CacheContainerTest {

	private static final byte[] TEXT = "the quick brown fox jumps over the lazy dog, again and again and again"
			.getBytes(StandardCharsets.US_ASCII);

	// bzip2 of TEXT (100k blocks) without its "BZh1" header, as the cache stores it.
	private static final byte[] BZIP2 = { 0x31, 0x41, 0x59, 0x26, 0x53, 0x59, (byte) 0xd3, (byte) 0xb2, (byte) 0x9f,
			0x4c, 0x00, 0x00, 0x1f, 0x11, (byte) 0x80, 0x40, 0x04, 0x3f, (byte) 0xff, (byte) 0xff, (byte) 0xf0, 0x20,
			0x00, 0x54, 0x50, (byte) 0xd0, 0x00, 0x34, 0x00, 0x06, (byte) 0x99, 0x51, (byte) 0xea, 0x0d, 0x01,
			(byte) 0xa0, (byte) 0xd1, (byte) 0xb5, 0x05, (byte) 0xc6, (byte) 0xc3, 0x48, 0x51, 0x2a, 0x1a, 0x6b, 0x26,
			0x2c, 0x47, 0x06, 0x78, 0x05, 0x31, 0x55, (byte) 0xde, (byte) 0xed, (byte) 0xe8, (byte) 0xaa, 0x6b, 0x7a,
			0x36, 0x62, 0x21, (byte) 0xc2, (byte) 0xe5, (byte) 0xe5, (byte) 0x9d, (byte) 0x80, (byte) 0xeb,
			(byte) 0x80, 0x3d, (byte) 0xe8, (byte) 0x97, (byte) 0xd2, (byte) 0xf8, (byte) 0xbb, (byte) 0x92, 0x29,
			(byte) 0xc2, (byte) 0x84, (byte) 0x86, (byte) 0x9d, (byte) 0x94, (byte) 0xfa, 0x60 };

	/**
	 * Frames a body as a compression byte, the body length and, only when compression is not 0,
	 * the uncompressed length, each length a big-endian int.
	 */
	static byte[] container(int compression, byte[] body, int uncompressedLength) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(compression);
		writeInt(out, body.length);
		if (compression != 0)
			writeInt(out, uncompressedLength);
		out.writeBytes(body);
		return out.toByteArray();
	}

	/**
	 * High byte first; each write keeps only the low eight bits of its shifted value.
	 */
	static void writeInt(ByteArrayOutputStream out, int value) {
		out.write(value >>> 24);
		out.write(value >>> 16);
		out.write(value >>> 8);
		out.write(value);
	}

	// Containers stored, bzip2 (headerless) and gzip give back their data.
	@Test
	void storedBzip2AndGzipContainersGiveBackTheirData() throws IOException {
		assertArrayEquals(TEXT, GameUtil.decompressBlock(container(0, TEXT, 0), 0));
		// Type 1 carries the headerless bzip2 body, with the text's length as the uncompressed
		// size.
		assertArrayEquals(TEXT, GameUtil.decompressBlock(container(1, BZIP2, TEXT.length), 0));

		ByteArrayOutputStream gzipped = new ByteArrayOutputStream();
		try (GZIPOutputStream gzip = new GZIPOutputStream(gzipped)) {
			gzip.write(TEXT);
		}
		// Type 2 takes a standard gzip stream, complete here because the try block closed it
		// before toByteArray.
		assertArrayEquals(TEXT, GameUtil.decompressBlock(container(2, gzipped.toByteArray(), TEXT.length), 0));
	}
}
