/**
 * Holds one shared model archive reference in a public static field.
 */
public class ArchiveRegistry {

	public static Archive modelArchive;
}
