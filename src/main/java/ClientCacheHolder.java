public class ClientCacheHolder {

	// Aged by CacheManager2.clearAllCaches, emptied by ClientSessionOps.resetClientState and TemporaryLocManager.resetAllCaches.
	static NodeCache clientCache = new NodeCache(64);
}
