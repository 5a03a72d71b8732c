/**
 * Same record as Type9Effect; moves the spawn through placeAt.
 */
public class Type19Effect extends Type9Effect {

	Type19Effect(PacketBuffer buffer) {
		super(buffer);
	}

	@Override
	public void apply() {
		SpawnRegistry.spawns[spawnIndex].placeAt(x, y, z, size);
	}
}
