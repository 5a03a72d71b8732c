/**
 * Holds one public static Archive, models, for shared use across the client.
 */
public class LoadedArchives {

	public static Archive models;
}
