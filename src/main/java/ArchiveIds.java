public class ArchiveIds {

	public static int sharedCounter;
}
