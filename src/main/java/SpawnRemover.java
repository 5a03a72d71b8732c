/**
 * Removes a video spawn: its stream is closed and the spawn leaves the table.
 */
public class SpawnRemover {

	static void removeSpawnAt(int slot, int dummy) {
		SpawnNode spawn = (SpawnNode) TemporaryLocManager.spawns.findNode(slot);
		if (spawn != null) {
			spawn.stream.close((byte) 0);
			spawn.unlink((byte) 0);
		}
	}
}
