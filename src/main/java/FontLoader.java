/**
 * Loads a Font3 through Font3.loadFromArchive; constructing this class throws Error.
 */
public class FontLoader {

	FontLoader() throws Throwable {
		throw new Error();
	}

	public static Font3 loadFont(Archive archive, int fileId, int index, byte dummy) {
		return Font3.loadFromArchive(archive, fileId, index);
	}
}
