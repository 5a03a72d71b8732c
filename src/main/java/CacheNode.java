/**
 * Entry of NodeCache: the hash table holds it by key and the cache's list orders it by use. The
 * value itself is held by the subclass, strongly or through a soft reference.
 */
public abstract class CacheNode extends DualNode {

	// Stored scaled: the real size is size * -55763155.
	int size;

	CacheNode(int size) {
		this.size = size * -1675130715;
	}

	abstract Object getValue(int dummy);

	abstract Object getValue();

	abstract Object getCachedValue();

	abstract Object peekValue();

	abstract boolean isCached(int dummy);

	abstract boolean isSoft();

	abstract boolean isSoftCached();
}
