import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.CacheBuilder;
import server.CacheStore;
import server.Container;
import server.ServerSettings;
import server.StandInServer;

class StandInUpdateTest {

	// The binary archive's group 0 holds one file, the Huffman code lengths: 256 lengths of 8.
	static final int ARCHIVE = 10;

	@TempDir
	Path dir;
	int port;
	int joined;
	CacheStore served;
	NetworkRequestQueue queue;
	ResourceIndexCache indexCache;
	SectorStore groups;
	SectorStore tables;
	Archive archive;

	@BeforeEach
	void startServer() throws Exception {
		ServerSettings settings = ServerSettings.load(new String[] { "0" });
		port = StandInServer.start(settings);
		served = CacheBuilder.build(settings);
	}

	/** Joins the update channel on the port as client.initGame does and opens the archive's store as createStreamLoader does. */
	private void join(int port) throws Exception {
		joined = port;
		NameHasher.asyncLoader = new AsyncRequestLoader();
		queue = new NetworkRequestQueue();
		indexCache = new ResourceIndexCache(queue, null, NameHasher.asyncLoader, ChecksumKeys.checksumModulus, ChecksumKeys.checksumExponent);
		for (int i = 0; i < 400 && !indexCache.tryLoadIndexAlt(0); i++) {
			tick();
		}
		assertTrue(indexCache.tryLoadIndexAlt(0), "master index");
		BufferedRandomAccessFile data = open("main_file_cache.dat2", 1L << 30, 5200);
		groups = new SectorStore(ARCHIVE, data, open("main_file_cache.idx" + ARCHIVE, 1L << 20, 6000), 2000000);
		tables = new SectorStore(255, data, open("main_file_cache.idx255", 1L << 20, 6000), 1000000);
		archive = new Archive(indexCache.getEntry(ARCHIVE, groups, tables, false, (byte) 64), false, 1);
	}

	private BufferedRandomAccessFile open(String name, long maxLength, int readSize) throws IOException {
		return new BufferedRandomAccessFile(new ArchiveStream(new File(dir.toFile(), name), "rw", maxLength), readSize, 0);
	}

	/** One client tick: the channel is worked, and joined (again) while it has no connection; then the stores advance. */
	private void tick() throws Exception {
		if (!queue.process()) {
			queue.submit(LocationDefinition.openSocketStream(new Socket(InetAddress.getLoopbackAddress(), joined), 15000, 0), false);
		}
		indexCache.update((byte) 0);
		Thread.sleep(5);
	}

	private byte[] fetch() throws Exception {
		byte[] file = null;
		for (int i = 0; i < 400 && (file = archive.getFile(0, 0, 0)) == null; i++) {
			tick();
		}
		return file;
	}

	// The master index, the binary archive's reference table and its Huffman group arrive checked, unpack, and land in the disk cache.
	@Test
	void theStandInServesAGroupThatIsCheckedAndStored() throws Exception {
		join(port);
		byte[] lengths = new byte[256];
		Arrays.fill(lengths, (byte) 8);
		assertArrayEquals(lengths, fetch());
		// The disk writes run on the loader's thread, the table's before the group's.
		byte[] group = null;
		for (int i = 0; i < 200 && (group = groups.read(0, 0)) == null; i++) {
			Thread.sleep(5);
		}
		assertNotNull(group, "group in the disk cache");
		assertArrayEquals(Container.wrap(lengths), Arrays.copyOf(group, group.length - 2));
		assertArrayEquals(served.lookup(255, ARCHIVE), tables.read(ARCHIVE, 0));
	}

	// A proxy flips the last byte of every reply carrying the reference table: the client refuses it, asks again, and stores nothing.
	@Test
	void aReferenceTableWithOneWrongByteIsRefused() throws Exception {
		AtomicInteger tampered = new AtomicInteger();
		ServerSocket proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		daemon(() -> {
			while (true) {
				Socket client = proxy.accept();
				Socket server = new Socket(InetAddress.getLoopbackAddress(), port);
				LinkedBlockingQueue<int[]> asked = new LinkedBlockingQueue<>();
				daemon(() -> {
					DataInputStream in = new DataInputStream(client.getInputStream());
					byte[] frame = new byte[6];
					while (true) {
						in.readFully(frame);
						if (frame[0] == 0 || frame[0] == 1) {
							asked.put(new int[] { frame[1] & 255, ByteBuffer.wrap(frame).getInt(2) });
						}
						server.getOutputStream().write(frame);
					}
				});
				daemon(() -> {
					DataInputStream in = new DataInputStream(server.getInputStream());
					while (true) {
						// Replies come in request order, every 507 bytes of the container behind a 5-byte block header.
						int[] request = asked.take();
						int length = served.lookup(request[0], request[1]).length;
						byte[] reply = new byte[length + (length + 506) / 507 * 5];
						in.readFully(reply);
						if (request[0] == 255 && request[1] == ARCHIVE) {
							reply[reply.length - 1] ^= 1;
							tampered.incrementAndGet();
						}
						client.getOutputStream().write(reply);
					}
				});
			}
		});
		try {
			join(proxy.getLocalPort());
			assertNull(fetch());
			assertTrue(tampered.get() >= 2, "the refused table is asked for again");
			assertNull(tables.read(ARCHIVE, 0));
			assertNull(groups.read(0, 0));
		} finally {
			proxy.close();
		}
	}

	private static void daemon(Callable<?> pipe) {
		Thread thread = new Thread(() -> {
			try {
				pipe.call();
			} catch (Exception closed) {
			}
		});
		thread.setDaemon(true);
		thread.start();
	}
}
