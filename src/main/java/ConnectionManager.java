/**
 * Drops the game connection after a read or write error: its stream is closed and what was
 * queued or half read is thrown away.
 */
public class ConnectionManager {

	ConnectionManager() throws Throwable {
		throw new Error();
	}

	/**
	 * Once a game tick: each live connection idle for 50 ticks gets a keep-alive packet.
	 */
	static void update(int unused) {
		// Written from the main loop's tick: the idle keep-alive pass PendingRequestPump does, unforced.
		PendingRequestPump.pumpPendingRequests(false);
	}

	static void handleDisconnect(int dummy) {
		PacketWriter connection = ServerConnection.getActiveViewport(dummy);
		connection.detachTargetA(dummy);
		connection.clearQueueA(dummy);
		connection.pendingPacketType = null;
		connection.failed = false;
	}
}
