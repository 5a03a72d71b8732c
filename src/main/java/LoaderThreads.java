/**
 * Holds two public static Thread references, openerThread and loaderThread, for shared access.
 */
public class LoaderThreads {

	public static Thread openerThread;
	public static Thread loaderThread;
}
