/*
 * Exercises SectorStore over files in a temporary directory. Each test opens a data file and index
 * files through open, writes records of generated bytes, then reads them back or checks that a
 * read gives null. The data file's length, from getLength, shows whether a write reused existing
 * sectors or appended new ones. Stores with different archive ids can share one data object and
 * even one index object, as the second test does.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SectorStoreTest {

	@TempDir
	Path dir;

	/**
	 * Wraps a file in the temp directory, opened read-write and capped at maxLength, in a buffer
	 * reading readSize bytes at a time; tests pass one returned data object to several stores so
	 * they share the data file.
	 */
	private BufferedRandomAccessFile open(String name, long maxLength, int readSize) throws IOException {
		return new BufferedRandomAccessFile(new ArchiveStream(new File(dir.toFile(), name), "rw", maxLength), readSize, 0);
	}

	/**
	 * Deterministic pattern i*31+seed cut to a byte, so records with different seeds differ; seed
	 * 7 starts 7, 38, 69.
	 */
	private static byte[] bytes(int length, int seed) {
		byte[] data = new byte[length];
		for (int i = 0; i < length; i++)
			data[i] = (byte) (i * 31 + seed);
		return data;
	}

	// Records spanning sectors read back, also after a shorter overwrite reusing the chain and for wide ids.
	@Test
	void recordsSpanningSectorsAreReadBack() throws IOException {
		BufferedRandomAccessFile data = open("main_file_cache.dat2", 1L << 30, 5200);
		SectorStore store = new SectorStore(2, data, open("main_file_cache.idx2", 1L << 20, 6000), 1000000);
		byte[] large = bytes(1500, 7);
		byte[] small = bytes(40, 3);
		assertTrue(store.write(5, large, large.length, 0));
		assertTrue(store.write(9, small, small.length, 0));
		assertArrayEquals(large, store.read(5, 0));
		assertArrayEquals(small, store.read(9, 0));
		// Baseline length after the first two writes, used to prove the shorter overwrite adds
		// nothing.
		long length = data.getLength((byte) 0);

		byte[] replaced = bytes(700, 11);
		assertTrue(store.write(5, replaced, replaced.length, 0));
		assertArrayEquals(replaced, store.read(5, 0));
		assertArrayEquals(small, store.read(9, 0));
		assertEquals(length, data.getLength((byte) 0));
		// Id 6 was never written, so read returns null rather than empty data.
		assertNull(store.read(6, 0));

		byte[] wide = bytes(1030, 5);
		// 70000 is above 65535, so this id doesn't fit in 16 bits and checks wider ids.
		assertTrue(store.write(70000, wide, wide.length, 0));
		assertArrayEquals(wide, store.read(70000, 0));
	}

	// A sector whose header names another archive is not read nor reused: the write appends instead.
	@Test
	void aChainOfAnotherArchiveIsRefused() throws IOException {
		BufferedRandomAccessFile data = open("main_file_cache.dat2", 1L << 30, 5200);
		BufferedRandomAccessFile index = open("main_file_cache.idx0", 1L << 20, 6000);
		SectorStore first = new SectorStore(0, data, index, 1000000);
		SectorStore other = new SectorStore(1, data, index, 1000000);
		byte[] one = bytes(600, 1);
		byte[] two = bytes(600, 2);
		assertTrue(first.write(3, one, one.length, 0));
		long length = data.getLength((byte) 0);
		// Same id and same index file, but the sector chain was written by archive 0, so the
		// archive 1 store reads nothing.
		assertNull(other.read(3, 0));

		assertTrue(other.write(3, two, two.length, 0));
		assertArrayEquals(two, other.read(3, 0));
		assertNull(first.read(3, 0));
		// Growth of more than 520 bytes shows the 600-byte record went to new sectors at the end
		// instead of over archive 0's chain, which still reads back as null for archive 0.
		assertTrue(data.getLength((byte) 0) > length + 520);
	}

	// An index entry whose write stopped before its first sector (the sector at the data file end) is written again in full.
	@Test
	void anEntryWithoutItsSectorsIsWrittenAgain() throws IOException {
		BufferedRandomAccessFile data = open("main_file_cache.dat2", 1L << 30, 5200);
		BufferedRandomAccessFile index = open("main_file_cache.idx2", 1L << 20, 6000);
		SectorStore store = new SectorStore(2, data, index, 1000000);
		byte[] first = bytes(512, 1);
		assertTrue(store.write(1, first, first.length, 0));
		// Pins the data file's end after one 512-byte record, so the hand-written entry below can
		// point at that end.
		assertEquals(1040, data.getLength((byte) 0));
		// Each index entry is six bytes, so id 5 sits at offset 30; the write leaves the index
		// naming a record whose sectors were never written.
		index.seek(5 * 6);
		index.write(new byte[] {0, 2, 88, 0, 0, 2}, 0, 6);

		byte[] record = bytes(600, 9);
		assertTrue(store.write(5, record, record.length, 0));
		assertArrayEquals(record, store.read(5, 0));
		assertArrayEquals(first, store.read(1, 0));
	}
}
