public class SpriteCacheHolder {
	/**
	 * Sprites kept by id; CacheManager2.clearAllCaches ages them.
	 */
	static NodeCache spriteCache = new NodeCache(64);
}
