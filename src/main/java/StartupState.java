public class StartupState {
	public static ChecksumTableLoader checksumLoader;
	public static boolean complete;
}
