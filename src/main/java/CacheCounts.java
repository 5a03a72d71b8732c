/**
 * The developer log's figures for the node cache: space in use, then total capacity.
 */
public class CacheCounts {

	NodeCache cache;

	CacheCounts(NodeCache cache) {
		this.cache = cache;
	}

	int getFirst() {
		return cache.getTotalCapacity() - cache.getFreeCapacity(0);
	}

	int getSecond() {
		return cache.getTotalCapacity();
	}
}
