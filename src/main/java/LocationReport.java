/**
 * Reports an id and a tile with the world, the update channel's error count, status and large and
 * small queue sizes, and the loader's pending count at the moment it was queued. The four send
 * variants write the same body.
 */
public class LocationReport implements PacketAction {
	int id;
	int x;
	int y;
	int worldId;
	int errorCount;
	int status;
	int largeCount;
	int smallCount;
	int pendingCount;

	LocationReport(int id, int x, int y, int worldId, int errorCount, int status, int largeCount,
			int smallCount, int pendingCount) {
		this.id = id;
		this.x = x;
		this.y = y;
		this.worldId = worldId;
		this.errorCount = errorCount;
		this.status = status;
		this.largeCount = largeCount;
		this.smallCount = smallCount;
		this.pendingCount = pendingCount;
	}

	/**
	 * Body: int id, shorts x, y, world, error count, status, large and small queue sizes, then the pending count,
	 * after a length byte that is filled in last.
	 */
	void write(OutgoingPacket packet) {
		int start = (packet.buffer.position -= 384389743) * -1961774223;
		packet.buffer.writeInt(id, (byte) 0);
		packet.buffer.writeShort(x, 0);
		packet.buffer.writeShort(y, 0);
		packet.buffer.writeShort(worldId, 0);
		packet.buffer.writeShort(errorCount, 0);
		packet.buffer.writeShort(status, 0);
		packet.buffer.writeShort(largeCount, 0);
		packet.buffer.writeShort(smallCount, 0);
		packet.buffer.writeShort(pendingCount, 0);
		packet.buffer.writeByteIndexed(-1961774223 * packet.buffer.position - start, 0);
	}

	@Override
	public void send() {
		// STAT_4884 (100, variable byte): sits by the other queued reports (92-97) and its other use is a length-prefixed report
		OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.STAT_4884, client.connection.cipher, 2042697197);
		write(packet);
		client.connection.queueOutgoingB(packet, 2103270191);
	}

	@Override
	public void sendIndexed(int index) {
		send();
	}

	@Override
	public void sendNow() {
		send();
	}

	@Override
	public void sendDeferred() {
		send();
	}
}
