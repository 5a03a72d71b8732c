/**
 * Puts a map effect slot at the first point of a route on the given level and gives its entity
 * the rest of the route as a path. The slot must have been started.
 */
public class Type5Effect extends ClientEffect {

	int slotIndex;
	int routeIndex;
	int level;

	Type5Effect(PacketBuffer buffer) {
		super(buffer);
		slotIndex = buffer.readUnsignedShort((byte) -25);
		routeIndex = buffer.readUnsignedShort((byte) -25);
		level = buffer.readUnsignedByte(-1130636365);
	}

	@Override
	public void applyAt(int tick) {
		SceneStateManager.routeDataArray[routeIndex].buildPath(ClientCaches.mapEffectSlots[slotIndex], level);
	}

	@Override
	public void apply() {
		SceneStateManager.routeDataArray[routeIndex].buildPath(ClientCaches.mapEffectSlots[slotIndex], level);
	}
}
