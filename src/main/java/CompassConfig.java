/**
 * Holds the static compassId; its constructor throws Error, so instantiation always fails.
 */
public class CompassConfig {
	static int compassId;

	CompassConfig() throws Throwable {
		throw new Error();
	}
}
