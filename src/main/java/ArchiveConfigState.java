public class ArchiveConfigState {
	public static ArchiveConfig archiveConfig;
}
