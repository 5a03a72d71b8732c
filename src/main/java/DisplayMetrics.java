/**
 * Holds one static DualCacheDefinitionLoader; the constructor throws, so no instance is made.
 */
public class DisplayMetrics {
	static DualCacheDefinitionLoader dualLoader;

	DisplayMetrics() throws Throwable {
		throw new Error();
	}
}
