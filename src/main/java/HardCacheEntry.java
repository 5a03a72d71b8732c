/**
 * Keyed cache entry that keeps its value in a plain field; getValue returns that field, and
 * isReferenced always answers false.
 */
public class HardCacheEntry extends KeyedCacheEntry {

	Object value;

	HardCacheEntry(CacheKey cacheKey, Object value, int size) {
		super(cacheKey, size);
		this.value = value;
	}

	@Override
	Object getValue() {
		return this.value;
	}

	@Override
	boolean isReferenced() {
		return false;
	}
}
