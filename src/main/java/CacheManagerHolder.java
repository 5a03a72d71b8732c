/**
 * Holds one static reference to a CacheManager, the sprite-set definition loader.
 */
public class CacheManagerHolder {

	static CacheManager cacheManager;
}
