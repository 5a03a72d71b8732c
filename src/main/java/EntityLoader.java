/**
 * The entities loading stage: it hands the entities archive and the stores and loaders its
 * records refer to over to the entity layer, which reads them from here.
 */
public class EntityLoader {
	static Archive entitiesArchive;
	static CollisionMapLoader collisionMapLoader;
	static DefinitionCache definitionCache;
	static ConfigCache configCache;
	static DualCacheDefinitionLoader objectDefinitions;
	static ExtraDefinitions extraDefinitions;
	static ResourceIndex2 primaryIndex;
	static ResourceIndex2 secondaryIndex;

	static void loadEntities(Archive archive, CollisionMapLoader mapLoader, DefinitionCache definitions, ConfigCache configs,
			DualCacheDefinitionLoader objects, ExtraDefinitions extras, ResourceIndex2 primary, ResourceIndex2 secondary) {
		entitiesArchive = archive;
		collisionMapLoader = mapLoader;
		definitionCache = definitions;
		configCache = configs;
		objectDefinitions = objects;
		extraDefinitions = extras;
		primaryIndex = primary;
		secondaryIndex = secondary;
	}
}
