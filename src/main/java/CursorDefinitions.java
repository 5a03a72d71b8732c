/**
 * The cursor definitions: the config archive their records are read from and the sprites archive
 * holding their images.
 */
public class CursorDefinitions {
	GameBuild gameBuild;
	Language language;
	Archive configArchive;
	Archive spritesArchive;

	public CursorDefinitions(GameBuild gameBuild, Language language, Archive configArchive, Archive spritesArchive) {
		this.gameBuild = gameBuild;
		this.language = language;
		this.configArchive = configArchive;
		this.spritesArchive = spritesArchive;
	}
}
