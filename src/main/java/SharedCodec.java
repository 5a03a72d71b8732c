/**
 * The client variable definitions of the config archive.
 */
public class SharedCodec {
	// Stored scaled: the tooltip's vertical offset is offsetY * -1291445885.
	static int offsetY;
	NodeCache cache;
	Archive archive;

	public SharedCodec(final GameBuild gameBuild, final Language language, final Archive archive) {
		this.cache = new NodeCache(64);
		this.archive = archive;
	}
}
