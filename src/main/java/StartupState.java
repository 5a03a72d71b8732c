/**
 * Static startup fields: a resource index cache for checksums and a completion flag.
 */
public class StartupState {
	public static ResourceIndexCache checksumLoader;
	public static boolean complete;
}
