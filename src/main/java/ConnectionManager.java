/**
 * Drops the game connection after a read or write error: its stream is closed and what was
 * queued or half read is thrown away.
 */
public class ConnectionManager {

	ConnectionManager() throws Throwable {
		throw new Error();
	}

	static void handleDisconnect(int dummy) {
		PacketWriter connection = ServerConnection.getActiveViewport(dummy);
		connection.detachTargetA(dummy);
		connection.clearQueueA(dummy);
		connection.pendingPacketType = null;
		connection.failed = false;
	}
}
