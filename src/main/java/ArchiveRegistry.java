public class ArchiveRegistry {

	public static Archive modelArchive;
	public static Archive mapArchive;
}
