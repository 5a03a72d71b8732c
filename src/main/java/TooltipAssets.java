/**
 * Keeps a border sprite's archive entry statically; constructing the class always throws.
 */
public class TooltipAssets {
	static ArchiveEntry borderSprite;

	TooltipAssets() throws Throwable {
		throw new Error();
	}
}
