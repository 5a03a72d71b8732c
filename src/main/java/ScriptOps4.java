public class ScriptOps4 {
	// Aged by CacheManager2.clearAllCaches, emptied by ClientSessionOps.resetClientState and TemporaryLocManager.resetAllCaches.
	static NodeCache cache = new NodeCache(64);
	static AbstractRasterizer leftEdge;
}
