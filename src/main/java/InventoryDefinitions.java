/**
 * The inventory types of the config archive for the build and language the loader stage gives.
 */
public class InventoryDefinitions {
	GameBuild build;
	Language language;
	Archive archive;

	InventoryDefinitions(GameBuild build, Language language, Archive archive) {
		this.build = build;
		this.language = language;
		this.archive = archive;
	}
}
