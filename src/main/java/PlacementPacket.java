/**
 * Reports an update with its execution number and an extra value, together with the world, the
 * update channel's error count, status and large and small queue sizes, and the name hash at the
 * moment it was queued. The
 * four send variants write the same body.
 */
public class PlacementPacket implements PacketAction {
	int update;
	int executionNumber;
	int extra;
	int worldId;
	int errorCount;
	int status;
	int largeCount;
	int smallCount;
	long nameHash;

	PlacementPacket(int update, int executionNumber, int extra, int worldId, int errorCount, int status, int largeCount,
			int smallCount, long nameHash) {
		this.update = update;
		this.executionNumber = executionNumber;
		this.extra = extra;
		this.worldId = worldId;
		this.errorCount = errorCount;
		this.status = status;
		this.largeCount = largeCount;
		this.smallCount = smallCount;
		this.nameHash = nameHash;
	}

	/**
	 * Body after a length byte that is filled in last: ints update, execution number and extra,
	 * short world, bytes error count and status, short large count, int small count, long name hash.
	 */
	void write(OutgoingPacket packet) {
		int start = (packet.buffer.position -= 384389743) * -1961774223;
		packet.buffer.writeInt(update, (byte) 0);
		packet.buffer.writeInt(executionNumber, (byte) 0);
		packet.buffer.writeInt(extra, (byte) 0);
		packet.buffer.writeShort(worldId, 0);
		packet.buffer.writeByteRaw(errorCount, 1302373931);
		packet.buffer.writeByteRaw(status, 1302373931);
		packet.buffer.writeShort(largeCount, 0);
		packet.buffer.writeInt(smallCount, (byte) 0);
		packet.buffer.writeLongN(nameHash, 8, 0);
		packet.buffer.writeByteIndexed(-1961774223 * packet.buffer.position - start, 0);
	}

	@Override
	public void send() {
		// kind4842 (89, variable byte): near the queued-report entries (92-97); its other use sends a length-prefixed block
		OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.kind4842, client.connection.cipher, 2042697197);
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
