/**
 * Keeps a single ArchiveEntry in a public static field, null until assigned.
 */
public class SharedArchives {

	public static ArchiveEntry sharedArchive;
}
