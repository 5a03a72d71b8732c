/**
 * Reports an update with its execution number and an extra value, together with the world, the
 * clock (hours, minutes, milliseconds, frame) and the name hash at the moment it was queued. The
 * four send variants write the same body.
 */
public class PlacementPacket implements PacketAction {
	int update;
	int executionNumber;
	int extra;
	int worldId;
	int hours;
	int minutes;
	int millis;
	int frame;
	long nameHash;

	PlacementPacket(int update, int executionNumber, int extra, int worldId, int hours, int minutes, int millis,
			int frame, long nameHash) {
		this.update = update;
		this.executionNumber = executionNumber;
		this.extra = extra;
		this.worldId = worldId;
		this.hours = hours;
		this.minutes = minutes;
		this.millis = millis;
		this.frame = frame;
		this.nameHash = nameHash;
	}

	/**
	 * Body after a length byte that is filled in last: ints update, execution number and extra,
	 * short world, bytes hours and minutes, short milliseconds, int frame, long name hash.
	 */
	void write(OutgoingPacket packet) {
		int start = (packet.buffer.position -= 384389743) * -1961774223;
		packet.buffer.writeInt(update, (byte) 0);
		packet.buffer.writeInt(executionNumber, (byte) 0);
		packet.buffer.writeInt(extra, (byte) 0);
		packet.buffer.writeShort(worldId, 0);
		packet.buffer.writeByteRaw(hours, 1302373931);
		packet.buffer.writeByteRaw(minutes, 1302373931);
		packet.buffer.writeShort(millis, 0);
		packet.buffer.writeInt(frame, (byte) 0);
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
