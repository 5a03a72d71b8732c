/**
 * The archive of native libraries and the one loader that unpacks and loads them.
 */
public class LibraryLoader {

	public static Archive librariesArchive;
	static PoolData sharedLoader;

	public static void setPoolData(PoolData loader, byte unused) {
		sharedLoader = loader;
	}

	public static PoolData getSharedCanvas(int unused) {
		return sharedLoader;
	}

	public static int getProgress(short unused) {
		return sharedLoader.getProgress();
	}
}
