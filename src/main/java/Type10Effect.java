/**
 * Sends a map spawn's stored position again with no spawn id, which removes what the spawn
 * showed there.
 */
public class Type10Effect extends ClientEffect {

	int spawnIndex;

	Type10Effect(PacketBuffer buffer) {
		super(buffer);
		spawnIndex = buffer.readUnsignedShort((byte) -25);
	}

	@Override
	public void applyAt(int tick) {
		SpawnRegistry.spawns[spawnIndex].refreshPosition();
	}

	@Override
	public void apply() {
		SpawnRegistry.spawns[spawnIndex].refreshPosition();
	}
}
