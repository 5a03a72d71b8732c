public class ScriptStreamHelper {

	// Aged by CacheManager2.clearAllCaches, emptied by ClientSessionOps.resetClientState and TemporaryLocManager.resetAllCaches.
	static NodeCache streamCache = new NodeCache(64);
}
