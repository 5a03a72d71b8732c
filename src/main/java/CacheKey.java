/**
 * A key for ModelCache2: a 64-bit hash for the table slot and an equality test on the full key.
 */
public interface CacheKey {

	long computeCrc64();

	long computeCrc64Copy();

	boolean equalsKey(CacheKey other);

	long computeCrc64Again();

	boolean matchesKey(CacheKey other);

	boolean sameKey(CacheKey other);
}
