/**
 * Holds a single object in one static field for shared use.
 */
public class ExtendedInteractionMode {

	static Object cacheB;
}
