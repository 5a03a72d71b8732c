/**
 * Keeps one static NodeCache, built with the argument 64 when the class loads.
 */
public class SharedCaches {

	public static NodeCache cache = new NodeCache(64);
}
