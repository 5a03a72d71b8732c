/**
 * Static holders: a NodeCache built with capacity 64 and a StringTableLoader.
 */
public class CacheRegistry {

	public static NodeCache cache = new NodeCache(64);
	public static StringTableLoader stringTableLoader;
}
