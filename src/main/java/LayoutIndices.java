/**
 * Holds one static int; the constructor always throws, so no instance is ever made.
 */
public class LayoutIndices {
	static int sharedIndex;

	LayoutIndices() throws Throwable {
		throw new Error();
	}
}
