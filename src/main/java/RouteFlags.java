/**
 * Two public static flags, both false until something sets them.
 */
public class RouteFlags {
	public static boolean primaryRequested;
	public static boolean secondaryRequested;
}
