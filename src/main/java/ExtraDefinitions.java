/**
 * The loader of extra definitions, read from a config group with the models they use.
 */
public class ExtraDefinitions {

	GameBuild gameBuild;
	Language language;
	Archive configArchive;
	Archive modelArchive;

	ExtraDefinitions(GameBuild gameBuild, Language language, Archive configArchive, Archive modelArchive) {
		this.gameBuild = gameBuild;
		this.language = language;
		this.configArchive = configArchive;
		this.modelArchive = modelArchive;
	}
}
