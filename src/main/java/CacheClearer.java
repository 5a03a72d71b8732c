public class CacheClearer {

	/**
	 * Drops the softly held models of both animated-model caches; the argument is not read.
	 */
	static void clearCaches(int unused) {
		synchronized (AnimatedModelState.modelCache) {
			AnimatedModelState.modelCache.clearUnused((byte) 1);
		}
		synchronized (AnimatedModelState.basicCache) {
			AnimatedModelState.basicCache.clearUnused((byte) 1);
		}
	}
}
