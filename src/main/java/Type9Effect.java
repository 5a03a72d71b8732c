/**
 * Sends a map spawn to a new position (x, y, level byte) with a size byte, and keeps that
 * position on the spawn.
 */
public class Type9Effect extends ClientEffect {

	int spawnIndex;
	int x;
	int y;
	int z;
	int size;

	Type9Effect(PacketBuffer buffer) {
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
		apply();
	}

	@Override
	public void apply() {
		SpawnRegistry.spawns[spawnIndex].moveTo(x, y, z, size);
	}
}
