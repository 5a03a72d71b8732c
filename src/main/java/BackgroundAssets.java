/**
 * Holds one archive entry in a static field shared within the package.
 */
public class BackgroundAssets {

	static ArchiveEntry backgroundSprite;
}
