/*
 * Opens a loopback listener on a free port and connects a client SocketStream to it. The accepted
 * socket is wrapped as the server end, each end with a timeout of 5000.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.jupiter.api.Test;

class SocketStreamTest {

	/**
	 * What one end writes the other reads in full, whatever chunks it arrives in; once closed,
	 * the stream refuses to read.
	 */
	@Test
	void bytesCrossTheConnectionAndAClosedStreamRefuses() throws Exception {
		try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			SocketStream client = new SocketStream(new Socket(listener.getInetAddress(), listener.getLocalPort()), 5000);
			SocketStream server = new SocketStream(listener.accept(), 5000);
			byte[] sent = new byte[3000];
			for (int i = 0; i < sent.length; i++) {
				sent[i] = (byte) (i * 7);
			}
			// Two writes of 1000 and 2000 bytes; readFully must gather all 3000 however they
			// arrive.
			client.write(sent, 0, 1000, 0);
			client.write(sent, 1000, 2000, 0);
			byte[] received = new byte[3000];
			server.readFully(received, 0, 3000, 0);
			assertArrayEquals(sent, received);

			server.close(0);
			// After close, reading throws IOException instead of blocking or returning data.
			assertThrows(IOException.class, () -> server.readFully(received, 0, 1, 0));
			client.close(0);
		}
	}
}
