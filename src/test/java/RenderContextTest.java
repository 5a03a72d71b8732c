import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import server.StreamCipher;

class RenderContextTest {

	/**
	 * The login hands both ends the same session keys: the client's outbound stream must be the
	 * server's inbound one, across the regeneration after 256 values, and peeking takes nothing.
	 */
	@Test
	void keyStreamMatchesTheServerAndPeekTakesNothing() {
		int[] keys = { 0x12345678, -1, 7, 0x7fffffff };
		RenderContext client = new RenderContext(keys);
		StreamCipher server = new StreamCipher(keys);
		for (int i = 0; i < 600; i++) {
			int peeked = client.peekValue((byte) 0);
			int taken = client.nextValue(0);
			assertEquals(peeked, taken);
			assertEquals(server.nextValue(), taken, "value " + i);
		}
	}
}
