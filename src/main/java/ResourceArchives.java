/**
 * A single public static ArchiveEntry field, null until something assigns it.
 */
public class ResourceArchives {

	public static ArchiveEntry resourceArchive;
}
