/**
 * Entry of ModelCache2: the hash table holds it under its key's 64-bit hash, the cache's list
 * orders it by use, and cacheKey tells entries with the same hash apart.
 */
public abstract class KeyedCacheEntry extends DualNode {

	CacheKey cacheKey;
	// The space the entry is charged in the cache.
	int size;

	KeyedCacheEntry(CacheKey cacheKey, int size) {
		this.cacheKey = cacheKey;
		this.size = size;
	}

	abstract Object getValue();

	/**
	 * True when the value is held only through a soft reference and may be gone.
	 */
	abstract boolean isReferenced();
}
