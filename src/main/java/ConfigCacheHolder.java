/**
 * Holds one shared static node cache sized 64, created at class load.
 */
public class ConfigCacheHolder {

	public static NodeCache cache = new NodeCache(64);
}
