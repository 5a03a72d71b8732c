public class CacheLoader {

	// The cache LoaderRegistry.configLoader holds: the clear list releases it under this name.
	public static NodeCache texture1 = LoaderRegistry.configLoader;
}
