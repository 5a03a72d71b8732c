/**
 * Keeps one Archive in a public static field, null until it is assigned.
 */
public class MainArchives {

	public static Archive cacheArchive;
}
