/*
 * Stand-in for the ICMP ping binding, done in Java: a reachability check of the given address.
 */
package belrebex.ping;

import java.net.InetAddress;

public final class Ping {

	/**
	 * Returns the round trip in milliseconds, or -1 when the address does not answer within the timeout.
	 */
	public static int method967(byte a, byte b, byte c, byte d, long timeout) throws java.io.IOException {
		InetAddress address = InetAddress.getByAddress(new byte[] {a, b, c, d});
		long start = System.nanoTime();
		if (!address.isReachable((int) timeout))
			return -1;
		return (int) ((System.nanoTime() - start) / 1000000L);
	}
}
