/**
 * Static holder for the tooltip sprites, kept as archive entries.
 */
public class SpriteStore {
	static ArchiveEntry[] tooltipSprites;
}
