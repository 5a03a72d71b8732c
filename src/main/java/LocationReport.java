/**
 * Reports an id and a tile with the world, the viewport (size and position) and the loader's
 * pending count at the moment it was queued. The four send variants write the same body.
 */
public class LocationReport implements PacketAction {
	int id;
	int x;
	int y;
	int worldId;
	int viewportWidth;
	int viewportHeight;
	int viewportX;
	int viewportY;
	int pendingCount;

	LocationReport(int id, int x, int y, int worldId, int viewportWidth, int viewportHeight, int viewportX,
			int viewportY, int pendingCount) {
		this.id = id;
		this.x = x;
		this.y = y;
		this.worldId = worldId;
		this.viewportWidth = viewportWidth;
		this.viewportHeight = viewportHeight;
		this.viewportX = viewportX;
		this.viewportY = viewportY;
		this.pendingCount = pendingCount;
	}

	/**
	 * Body: int id, shorts x, y, world, viewport width, height, x and y, then the pending count,
	 * after a length byte that is filled in last.
	 */
	void write(OutgoingPacket packet) {
		int start = (packet.buffer.position -= 384389743) * -1961774223;
		packet.buffer.writeInt(id, (byte) 0);
		packet.buffer.writeShort(x, 0);
		packet.buffer.writeShort(y, 0);
		packet.buffer.writeShort(worldId, 0);
		packet.buffer.writeShort(viewportWidth, 0);
		packet.buffer.writeShort(viewportHeight, 0);
		packet.buffer.writeShort(viewportX, 0);
		packet.buffer.writeShort(viewportY, 0);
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
