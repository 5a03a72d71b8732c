/**
 * Holds one static DefinitionCache4 reference, null until it is assigned.
 */
public class CacheHolder4 {

	static DefinitionCache4 definitionCache4;
}
