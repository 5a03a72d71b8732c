/**
 * Keeps a static int position; the constructor always throws Error, so construction never
 * succeeds.
 */
public class ShortQueueCursor {
	static int position;

	ShortQueueCursor() throws Throwable {
		throw new Error();
	}
}
