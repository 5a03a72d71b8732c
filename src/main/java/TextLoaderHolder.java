/**
 * Keeps one shared ArchiveLoader statically; constructing the class throws an Error.
 */
public class TextLoaderHolder {
	static ArchiveLoader archiveLoader;

	TextLoaderHolder() throws Throwable {
		throw new Error();
	}
}
