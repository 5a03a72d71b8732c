/**
 * Same record as Type10Effect; resends through refreshBounds.
 */
public class Type23Effect extends ClientEffect {

	int spawnIndex;

	Type23Effect(PacketBuffer buffer) {
		super(buffer);
		spawnIndex = buffer.readUnsignedShort((byte) -25);
	}

	@Override
	public void applyAt(int tick) {
		// The tick is unused; both entry points call refreshBounds with 0 on the spawn at
		// spawnIndex.
		SpawnRegistry.spawns[spawnIndex].refreshBounds(0);
	}

	@Override
	public void apply() {
		SpawnRegistry.spawns[spawnIndex].refreshBounds(0);
	}
}
