/**
 * Loader of the sprite-set definitions: it reads them from the config archive and keeps the
 * sprites they name, loaded from the second archive, in a cache of its own.
 */
public class CacheManager {
	Archive configArchive;
	Archive archive;
	NodeCache definitionCache = new NodeCache(64);
	NodeCache cache = new NodeCache(20);

	public CacheManager(GameBuild gameBuild, Language language, Archive configArchive, Archive archive) {
		this.configArchive = configArchive;
		this.archive = archive;
	}
}
