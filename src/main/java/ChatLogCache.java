/**
 * Static holder of a text renderer and an archive, never instantiated.
 */
public class ChatLogCache {
	static TaggedTextRenderer cachedRenderer;
	static Archive objectStore;

	ChatLogCache() throws Throwable {
		throw new Error();
	}
}
