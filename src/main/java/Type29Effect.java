/**
 * Same record as Type5Effect; sets the route through rebuildPath.
 */
public class Type29Effect extends ClientEffect {

	int slotIndex;
	int routeIndex;
	int level;

	Type29Effect(PacketBuffer buffer) {
		super(buffer);
		slotIndex = buffer.readUnsignedShort((byte) -25);
		// The record is two unsigned shorts then one byte: slot index, route index, level, in that
		// order.
		routeIndex = buffer.readUnsignedShort((byte) -25);
		level = buffer.readUnsignedByte(-1130636365);
	}

	@Override
	public void applyAt(int tick) {
		// The slot is looked up when the effect runs, not when the record is read, and handed to
		// rebuildPath with the level.
		SceneStateManager.routeDataArray[routeIndex].rebuildPath(ClientCaches.mapEffectSlots[slotIndex], level);
	}

	@Override
	public void apply() {
		SceneStateManager.routeDataArray[routeIndex].rebuildPath(ClientCaches.mapEffectSlots[slotIndex], level);
	}
}
