/*
 * Exercises the game connection's packet framing over a real loopback socket. Outgoing opcodes are
 * enciphered by a RenderContext and checked on the server side against server.StreamCipher seeded
 * with the same keys. The option message's length-prefixed body is compared byte for byte. For
 * incoming traffic, the test socket enciphers opcodes, sends them in pieces, and feeds them
 * through PacketReader.readPacket. readWithin polls that non-blocking read, so a test can tell a
 * parsed packet from one that is not yet complete.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import server.StreamCipher;

class GameStreamTest {

	/**
	 * Each cipher gets its own clone, so neither side sees changes the other makes to the array.
	 */
	private static final int[] KEYS = { 11, 22, 33, 44 };
	/**
	 * A separate seed for server-to-client traffic, so the inbound key stream differs from the
	 * outbound one.
	 */
	private static final int[] INBOUND_KEYS = { 61, 72, 83, 94 };

	/**
	 * Polls readPacket every 5 ms until it reports a whole packet or the time runs out. The
	 * do-while makes at least one attempt even when millis is 0, and false means no packet
	 * completed.
	 */
	private static boolean readWithin(PacketWriter connection, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		do {
			if (PacketReader.readPacket(connection, 0)) {
				return true;
			}
			Thread.sleep(5);
		} while (System.currentTimeMillis() < end);
		return false;
	}

	// Queued packets go out in order in one batch, each opcode added to the session cipher's next value.
	@Test
	void outgoingOpcodesAreCipheredInOrder() throws Exception {
		// The client socket connects before accept is called; the backlog of 1 holds that
		// connection so accept returns at once.
		try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			PacketWriter connection = new PacketWriter();
			connection.attachTargetA(LocationDefinition.openSocketStream(new Socket(listener.getInetAddress(), listener.getLocalPort()), 15000, 0), null, 0);
			// The cipher is set before any packet is created, because createBufferFor takes it as
			// an argument.
			connection.cipher = new RenderContext(KEYS.clone());
			try (Socket server = listener.accept()) {
				OutgoingPacket keepAlive = PoolUtils.createBufferFor(StatKind.KEEP_ALIVE, connection.cipher, 0);
				// This only queues the packet; nothing reaches the socket until flushPendingF
				// writes the whole batch.
				connection.queueOutgoingB(keepAlive, 0);
				OutgoingPacket reply = PoolUtils.createBufferFor(StatKind.PING_REPLY, connection.cipher, 0);
				reply.buffer.writeInt(0x01020304, (byte) 0);
				connection.queueOutgoingB(reply, 0);
				connection.flushPendingF((byte) 0);

				DataInputStream in = new DataInputStream(server.getInputStream());
				StreamCipher cipher = new StreamCipher(KEYS.clone());
				// Each opcode byte is the kind plus the next cipher value, mod 256. Subtracting
				// the same key stream in order gives 18 and then 16, which proves the queue's
				// order was kept.
				assertEquals(18, in.readUnsignedByte() - cipher.nextValue() & 0xff);
				assertEquals(16, in.readUnsignedByte() - cipher.nextValue() & 0xff);
				// The int body is sent plain, big-endian, as DataInputStream reads it.
				assertEquals(0x01020304, in.readInt());
				assertEquals(0, in.available());
			}
		}
	}

	// The option message's size byte counts what follows it: the shared flag, the int index and the name.
	@Test
	void optionMessageSizeByteCountsItsBody() throws Exception {
		try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// LoginState.connection is global. It is saved here and restored in finally, since the
			// option message goes out on it.
			PacketWriter previous = LoginState.connection;
			PacketWriter connection = LoginState.connection = new PacketWriter();
			connection.attachTargetA(LocationDefinition.openSocketStream(new Socket(listener.getInetAddress(), listener.getLocalPort()), 15000, 0), null, 0);
			connection.cipher = new RenderContext(KEYS.clone());
			ConfigEntry entry = new ConfigEntry();
			entry.name = "Ann";
			entry.flag = -1;
			ConfigEntryList list = FriendListUtil.configEntries = new ConfigEntryList();
			list.entries = new ConfigEntry[] { entry };
			list.count = -1819092945;
			try (Socket server = listener.accept()) {
				ScrollableArrayFactory.sendOptionMessage(true, 0, (byte) 0);
				connection.flushPendingF((byte) 0);

				DataInputStream in = new DataInputStream(server.getInputStream());
				StreamCipher cipher = new StreamCipher(KEYS.clone());
				// After opcode 3 comes one plain size byte. The body it counts is 9 bytes: the
				// flag 1, the four-byte int 0, and "Ann" with its terminating 0 (1 + 4 + 4).
				assertEquals(3, in.readUnsignedByte() - cipher.nextValue() & 0xff);
				int size = in.readUnsignedByte();
				byte[] body = new byte[size];
				in.readFully(body);
				assertArrayEquals(new byte[] { 1, 0, 0, 0, 0, 'A', 'n', 'n', 0 }, body);
				assertEquals(0, in.available());
			} finally {
				FriendListUtil.configEntries = null;
				LoginState.connection = previous;
			}
		}
	}

	// Incoming: ciphered one- and two-byte opcodes, fixed, byte- and short-sized bodies, a body resumed when it arrives late, an unknown opcode fails the connection.
	@Test
	void incomingPacketsAreFramedByTheSizeTable() throws Exception {
		try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			PacketWriter connection = new PacketWriter();
			connection.attachTargetA(LocationDefinition.openSocketStream(new Socket(listener.getInetAddress(), listener.getLocalPort()), 15000, 0), null, 0);
			// Inbound opcodes are deciphered by the input buffer's own cipher, not the outbound
			// one.
			connection.inputBuffer.attachCipher(new RenderContext(INBOUND_KEYS.clone()), 0);
			try (Socket server = listener.accept()) {
				OutputStream out = server.getOutputStream();
				StreamCipher cipher = new StreamCipher(INBOUND_KEYS.clone());
				// kind 1, no body; kind 150 (two opcode bytes), 2 bytes
				out.write(new byte[] { (byte) (1 + cipher.nextValue()), (byte) (0x80 + cipher.nextValue()),
						(byte) (150 + cipher.nextValue()), 7, 8 });
				out.flush();
				// Each readPacket call yields one packet: first OP_1 with no body, then OP_150
				// with its body 7, 8 at the start of inputBuffer.data.
				assertTrue(readWithin(connection, 2000));
				assertSame(ScriptOpcode.OP_1, connection.pendingA);
				assertTrue(readWithin(connection, 2000));
				assertSame(ScriptOpcode.OP_150, connection.pendingA);
				assertEquals(7, connection.inputBuffer.data[0]);
				assertEquals(8, connection.inputBuffer.data[1]);

				// kind 2, a byte size of 3, the body coming in two parts
				out.write(new byte[] { (byte) (2 + cipher.nextValue()), 3, 5 });
				out.flush();
				// Only 1 of the 3 announced body bytes has arrived, so no packet is reported yet.
				// After 6 and 9 arrive, the read completes with the whole body 5, 6, 9.
				assertFalse(readWithin(connection, 200));
				out.write(new byte[] { 6, 9 });
				out.flush();
				assertTrue(readWithin(connection, 2000));
				assertSame(ScriptOpcode.OP_2, connection.pendingA);
				assertArrayEquals(new byte[] { 5, 6, 9 }, Arrays.copyOf(connection.inputBuffer.data, 3));

				// kind 150 again, its second opcode byte coming later: the read waits for it without blocking
				out.write(new byte[] { (byte) (0x80 + cipher.nextValue()) });
				out.flush();
				byte[] rest = { (byte) (150 + cipher.nextValue()), 1, 2 };
				// The rest arrives from another thread after 500 ms. The 200 ms poll below
				// therefore sees only the first opcode byte and must return without blocking.
				Thread late = new Thread(() -> {
					try {
						Thread.sleep(500);
						out.write(rest);
						out.flush();
					} catch (Exception e) {
					}
				});
				late.start();
				assertFalse(readWithin(connection, 200));
				// join ensures the rest has been written before the next poll.
				late.join();
				assertTrue(readWithin(connection, 2000));
				assertSame(ScriptOpcode.OP_150, connection.pendingA);
				assertEquals(2, connection.inputBuffer.data[1]);

				// kind 4, a short size of 300
				byte[] big = new byte[3 + 300];
				// The size bytes 1, 44 give 1 * 256 + 44 = 300. The last body byte, at index 3 +
				// 299 = 302, lands at data[299].
				big[0] = (byte) (4 + cipher.nextValue());
				big[1] = 1;
				big[2] = 44;
				big[302] = 99;
				out.write(big);
				out.flush();
				assertTrue(readWithin(connection, 2000));
				assertSame(ScriptOpcode.OP_4, connection.pendingA);
				assertEquals(99, connection.inputBuffer.data[299]);

				// A two-byte opcode with 200 as its second byte, a kind the reader does not know.
				// No packet is reported and the connection is marked failed.
				out.write(new byte[] { (byte) (0x80 + cipher.nextValue()), (byte) (200 + cipher.nextValue()) });
				out.flush();
				assertFalse(readWithin(connection, 300));
				assertTrue(connection.failed);
			}
		}
	}
}
