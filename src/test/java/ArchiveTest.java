/*
 * Builds a reference table and group containers by hand and checks them against ResourceIndex and
 * Archive. ResourceIndex must parse versions and checksums from the table, and Archive, fed groups
 * through an IndexedGroupStore callback, must find groups by name and split a multi-chunk group
 * into its files. A second test expects exceptions for malformed containers and tables.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

import org.junit.jupiter.api.Test;

class ArchiveTest {

	private static byte[] ascii(String text) {
		return text.getBytes(StandardCharsets.US_ASCII);
	}

	private static void shorts(ByteArrayOutputStream out, int... values) {
		for (int value : values) {
			out.write(value >> 8);
			out.write(value);
		}
	}

	private static void ints(ByteArrayOutputStream out, int... values) {
		for (int value : values)
			CacheContainerTest.writeInt(out, value);
	}

	private static int crc(byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(data);
		return (int) crc.getValue();
	}

	private static byte[] referenceTable(int format) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(format);
		ints(out, 42);
		out.write(1);
		// Two groups whose ids are given as gaps from the previous one: 0, then 0 + 3 = 3, which
		// is why versions[3] and crcs[3] are checked.
		shorts(out, 2, 0, 3);
		ints(out, "logo".hashCode(), "sprites".hashCode());
		ints(out, 100, 300);
		ints(out, 0x11111111, 0x33333333);
		shorts(out, 1, 3);
		// File ids are gaps too: group 0 holds file 0, and group 3 holds 0, 0 + 2 = 2 and 2 + 3 =
		// 5, so its file count is 6 and id 1 is empty.
		shorts(out, 0, 0, 2, 3);
		ints(out, 7, 8, 9, 10);
		return CacheContainerTest.container(0, out.toByteArray(), 0);
	}

	private static byte[] group3() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(ascii("abxyzcde"));
		// Two chunks of three sizes each, summed from zero per chunk: 2, 0, 3 take "ab", nothing
		// and "xyz", then 1, 2, 0 take "c", "de" and nothing, so file 0 is "abc".
		ints(out, 2, -2, 3, 1, 1, -2);
		out.write(2);
		return CacheContainerTest.container(0, out.toByteArray(), 0);
	}

	// The reference table is checked and parsed, and a group is unpacked into its files by id.
	@Test
	void referenceTableAndGroupUnpackIntoFiles() {
		byte[] table = referenceTable(7);
		ResourceIndex index = new ResourceIndex(table, crc(table), null);
		assertEquals(42, index.version * -1076186287);
		assertEquals(300, index.versions[3]);
		assertEquals(0x33333333, index.crcs[3]);

		Archive archive = new Archive(new IndexedGroupStore(index, group -> {
			byte[] container = group == 3 ? group3() : CacheContainerTest.container(0, ascii("logo"), 0);
			// Two zero bytes follow each container, and the expected files show they are not read
			// as data.
			byte[] withTrailer = new byte[container.length + 2];
			System.arraycopy(container, 0, withTrailer, 0, container.length);
			return withTrailer;
		}), false, 0);
		// The name is asked for in another case than the one it was hashed with, and group 3 is
		// still found.
		assertEquals(3, archive.getGroupId("Sprites", 0));
		assertEquals(6, archive.getFileCount(3, 0));
		assertArrayEquals(ascii("abc"), archive.getFile(3, 0, 0));
		assertArrayEquals(ascii("de"), archive.getFile(3, 2, 0));
		assertArrayEquals(ascii("xyz"), archive.getFile(3, 5, 0));
		assertNull(archive.getFile(3, 1, 0));
		assertArrayEquals(ascii("logo"), archive.getFile(0, 0, 0));
		assertNull(archive.getFile(1, 0, 0));
	}

	// Containers with negative lengths, tables whose checksum differs or of an unknown format are refused.
	@Test
	void badContainersAndReferenceTablesAreRefused() {
		// Both containers hold a length of -1 (four 0xff bytes): the stored one as its body
		// length, the compressed one as its uncompressed length.
		byte[] stored = { 0, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff };
		byte[] compressed = { 1, 0, 0, 0, 0, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff };
		assertThrows(RuntimeException.class, () -> GameUtil.decompressBlock(stored, 0));
		assertThrows(RuntimeException.class, () -> GameUtil.decompressBlock(compressed, 0));
		byte[] table = referenceTable(7);
		assertThrows(RuntimeException.class, () -> new ResourceIndex(table, crc(table) + 1, null));
		byte[] unknown = referenceTable(8);
		assertThrows(RuntimeException.class, () -> new ResourceIndex(unknown, crc(unknown), null));
	}
}
