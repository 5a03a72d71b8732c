public class MiscCacheHolder {

	// Aged by CacheManager2.clearAllCaches, emptied by ClientSessionOps.resetClientState and TemporaryLocManager.resetAllCaches.
	static NodeCache miscCache = new NodeCache(64);
}
