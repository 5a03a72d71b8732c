/**
 * Holds one shared CacheArchiveLoader in a public static field.
 */
public class ArchiveLoaderHolder {

	public static CacheArchiveLoader cacheArchiveLoader;
}
