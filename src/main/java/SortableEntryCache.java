/**
 * A cache of object definitions (ObjectDefinition.cacheManager).
 */
public class SortableEntryCache {
}
