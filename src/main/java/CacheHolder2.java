/**
 * Holds one static DefinitionCache2 reference, null until it is assigned.
 */
public class CacheHolder2 {

	static DefinitionCache2 definitionCache2;
}
