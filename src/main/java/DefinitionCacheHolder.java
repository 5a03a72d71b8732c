/**
 * Keeps one static DefinitionCache reference, which is null until set.
 */
public class DefinitionCacheHolder {

	public static DefinitionCache definitionCache;
}
