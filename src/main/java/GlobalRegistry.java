/**
 * Holds one public static ResourceCache reference, null until some code assigns it.
 */
public class GlobalRegistry {

	public static ResourceCache resourceCache;
}
