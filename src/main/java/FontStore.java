/**
 * Keeps the font metrics archive in one static field for sharing.
 */
public class FontStore {
	static Archive fontMetricsArchive;
}
