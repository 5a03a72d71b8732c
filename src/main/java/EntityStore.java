/**
 * Keeps one entities archive in a public static field for shared access.
 */
public class EntityStore {
	public static Archive entitiesArchive;
}
