import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.jupiter.api.Test;

class UpdateChannelTest {

	private static byte[] frame(DataInputStream in) throws IOException {
		byte[] frame = new byte[6];
		in.readFully(frame);
		return frame;
	}

	/** Works the channel as the client's tick does until the request completes or the channel drops. */
	private static boolean pump(NetworkRequestQueue queue, QueuedRequest request) throws InterruptedException {
		for (int i = 0; i < 500 && request.incomplete; i++) {
			if (!queue.process()) {
				return false;
			}
			Thread.sleep(5);
		}
		return true;
	}

	/** Reply in 512-byte blocks, each led by the archive byte and the group word, as the server sends it. */
	private static void reply(DataOutputStream out, int archive, int groupWord, byte[] data) throws IOException {
		for (int offset = 0; offset < data.length; offset += 507) {
			out.writeByte(archive);
			out.writeInt(groupWord);
			out.write(data, offset, Math.min(507, data.length - offset));
		}
		out.flush();
	}

	// A foreground request goes out as [1][archive][group] and its two-block reply is assembled, container header first.
	@Test
	void requestGoesOutAndItsReplyIsAssembled() throws Exception {
		try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			NetworkRequestQueue queue = new NetworkRequestQueue();
			queue.submit(LocationDefinition.openSocketStream(new Socket(listener.getInetAddress(), listener.getLocalPort()), 15000, 0), false);
			try (Socket server = listener.accept()) {
				DataInputStream in = new DataInputStream(server.getInputStream());
				DataOutputStream out = new DataOutputStream(server.getOutputStream());
				assertArrayEquals(new byte[] { 6, 0, 0, 3, 0, 0 }, frame(in));
				assertArrayEquals(new byte[] { 3, 0, 0, 0, 0, 0 }, frame(in));

				QueuedRequest request = queue.addRequestKeyed(7, 300, (byte) 2, true, 0);
				assertTrue(queue.process());
				assertArrayEquals(new byte[] { 1, 7, 0, 0, 1, 44 }, frame(in));

				// container: uncompressed, length 600, then the data
				byte[] data = new byte[5 + 600];
				data[3] = 0x02;
				data[4] = 0x58;
				for (int i = 5; i < data.length; i++) {
					data[i] = (byte) (i * 31);
				}
				reply(out, 7, 300, data);
				assertTrue(pump(queue, request));
				assertFalse(request.incomplete);
				byte[] bytes = request.getBytesAt((byte) 0);
				assertEquals(data.length + 2, bytes.length);
				for (int i = 0; i < data.length; i++) {
					assertEquals(data[i], bytes[i], "byte " + i);
				}
			}
		}
	}

	// After a bad group the channel drops; the next connection announces an XOR key, re-sends the request in flight, and unmasks the replies of both queues.
	@Test
	void aReconnectAfterABadGroupResendsAndUnmasksReplies() throws Exception {
		try (ServerSocket listener = new ServerSocket(0, 2, InetAddress.getLoopbackAddress())) {
			NetworkRequestQueue queue = new NetworkRequestQueue();
			queue.submit(LocationDefinition.openSocketStream(new Socket(listener.getInetAddress(), listener.getLocalPort()), 15000, 0), false);
			QueuedRequest large = queue.addRequestKeyed(2, 5, (byte) 0, true, 0);
			try (Socket first = listener.accept()) {
				DataInputStream in = new DataInputStream(first.getInputStream());
				frame(in);
				frame(in);
				queue.process();
				assertArrayEquals(new byte[] { 1, 2, 0, 0, 0, 5 }, frame(in));
				queue.dispatchBatch(2, 5, 0);
				assertEquals(-1, in.read());
			}
			queue.submit(LocationDefinition.openSocketStream(new Socket(listener.getInetAddress(), listener.getLocalPort()), 15000, 0), false);
			QueuedRequest small = queue.addRequestKeyed(3, 9, (byte) 0, false, 0);
			try (Socket second = listener.accept()) {
				DataInputStream in = new DataInputStream(second.getInputStream());
				frame(in);
				frame(in);
				byte[] keyFrame = frame(in);
				assertEquals(4, keyFrame[0]);
				int key = keyFrame[1];
				assertTrue(key != 0);
				queue.process();
				assertArrayEquals(new byte[] { 1, 2, 0, 0, 0, 5 }, frame(in));
				assertArrayEquals(new byte[] { 0, 3, 0, 0, 0, 9 }, frame(in));

				byte[] masked = { 3, (byte) 0x80, 0, 0, 9, 0, 0, 0, 0, 1, 42, 2, 0, 0, 0, 5, 0, 0, 0, 0, 1, 43 };
				for (int i = 0; i < masked.length; i++) {
					masked[i] ^= key;
				}
				second.getOutputStream().write(masked);
				assertTrue(pump(queue, small));
				assertTrue(pump(queue, large));
				assertEquals(42, small.getBytesAt((byte) 0)[5]);
				assertEquals(43, large.getBytesAt((byte) 0)[5]);
			}
		}
	}

	// A reply naming no sent request (or the other list's) drops the connection; the request stays pending.
	@Test
	void aReplyForAnUnknownRequestDropsTheConnection() throws Exception {
		try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			NetworkRequestQueue queue = new NetworkRequestQueue();
			queue.submit(LocationDefinition.openSocketStream(new Socket(listener.getInetAddress(), listener.getLocalPort()), 15000, 0), false);
			try (Socket server = listener.accept()) {
				DataInputStream in = new DataInputStream(server.getInputStream());
				DataOutputStream out = new DataOutputStream(server.getOutputStream());
				frame(in);
				frame(in);
				QueuedRequest request = queue.addRequestKeyed(7, 300, (byte) 2, true, 0);
				queue.process();
				assertArrayEquals(new byte[] { 1, 7, 0, 0, 1, 44 }, frame(in));
				// same group, but the top bit says it answers a background request
				reply(out, 7, 300 | 0x80000000, new byte[] { 0, 0, 0, 0, 1, 9 });
				assertFalse(pump(queue, request));
				assertTrue(request.incomplete);
				assertEquals(-1, in.read());
			}
		}
	}
}
