/**
 * Holds one shared static array of SceneSpawn objects and has no methods of its own.
 */
public class SpawnRegistry {
	public static SceneSpawn[] spawns;
}
