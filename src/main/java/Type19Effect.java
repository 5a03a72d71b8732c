/**
 * Same record as Type9Effect; moves the spawn through placeAt.
 */
public class Type19Effect extends ClientEffect {

	int spawnIndex;
	int x;
	int y;
	int z;
	int size;

	Type19Effect(PacketBuffer buffer) {
		super(buffer);
		spawnIndex = buffer.readUnsignedShort((byte) -25);
		x = buffer.readUnsignedShort((byte) -25);
		y = buffer.readUnsignedShort((byte) -25);
		z = buffer.readUnsignedByte(-1130636365);
		size = buffer.readUnsignedByte(-1130636365);
	}

	@Override
	boolean canApply(int tick) {
		return SpawnRegistry.spawns[spawnIndex].allModelsReady(0);
	}

	@Override
	boolean isReady() {
		return SpawnRegistry.spawns[spawnIndex].areModelsLoaded();
	}

	@Override
	boolean isComplete() {
		return SpawnRegistry.spawns[spawnIndex].areModelsLoaded();
	}

	@Override
	public void applyAt(int tick) {
		SpawnRegistry.spawns[spawnIndex].placeAt(x, y, z, size);
	}

	@Override
	public void apply() {
		SpawnRegistry.spawns[spawnIndex].placeAt(x, y, z, size);
	}
}
