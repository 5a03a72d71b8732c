/**
 * Holds one shared NodeCache, configLoader, created once with the argument 64.
 */
public class LoaderRegistry {

	public static NodeCache configLoader = new NodeCache(64);
}
