public class StartupState {
	public static ChecksumTableLoader checksumLoader;
	public static boolean complete;
	public static NpcDefinitions npcs;
}
