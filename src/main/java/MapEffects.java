/**
 * The map effects a scene load brings (effect slots, spawns and timed effects, kept in
 * ClientCaches, SpawnRegistry and CacheEntry2). init runs before the first game cycle reads its
 * packets, until StartupState.complete is set.
 */
public class MapEffects {

	/**
	 * Starts the game cycles with no scene load under way: the per-load tables empty and no load
	 * stage, so the first load decodes its data afresh. Then the start counts as done.
	 */
	static void init(byte dummy) {
		SceneStateManager.resetLoadState();
		StartupState.complete = true;
	}
}
