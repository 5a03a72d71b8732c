public class CycleCounter {

	// Stored scaled: the real count of script instructions run is cycles * 484357971.
	public static int cycles;
	public static boolean debugEnabled;
	// When set, only scripts whose name contains it are reported.
	public static String debugFilter;
	// Filled by SceneRaycaster.raycast; entries 1 and 2 are the hit position.
	public static int[] hitResult = new int[3];
	// Stored scaled: the real count is count * 1292946511.
	public static int count;
	// Aged by CacheManager2.clearAllCaches, emptied by ClientSessionOps.resetClientState and TemporaryLocManager.resetAllCaches.
	public static NodeCache cycleCache = new NodeCache(64);
}
