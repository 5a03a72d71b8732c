/**
 * The enum definitions, read from their own archive.
 */
public class EnumDefinitions {
	NodeCache cache;
	Archive archive;

	public EnumDefinitions(GameBuild gameBuild, Language language, Archive archive) {
		this.cache = new NodeCache(64);
		this.archive = archive;
	}
}
