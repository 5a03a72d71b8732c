/**
 * Holds one public static String, text, shared across the client.
 */
public class LoadingStatus {
	public static String text;
}
