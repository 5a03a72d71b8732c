import java.lang.ref.SoftReference;

/**
 * Holds its value through a SoftReference, so getValue returns null once the collector clears it.
 */
public class SoftCacheEntry extends KeyedCacheEntry {

	SoftReference reference;

	SoftCacheEntry(CacheKey cacheKey, Object value, int size) {
		super(cacheKey, size);
		this.reference = new SoftReference(value);
	}

	@Override
	Object getValue() {
		return this.reference.get();
	}

	@Override
	boolean isReferenced() {
		return true;
	}
}
