public class FontCacheHolder {
	/**
	 * Fonts kept by id; emptied when the game state is torn down.
	 */
	static NodeCache cache = new NodeCache(64);
}
