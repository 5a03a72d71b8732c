public class ConfigBundle {

	public static int configValue;

	static NodeCache cache = new NodeCache(64);

	static void reset(byte unused) {
		synchronized (cache) {
			cache.reset(0);
		}
	}
}
