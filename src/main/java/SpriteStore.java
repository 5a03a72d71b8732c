public class SpriteStore {
	static GlyphImage[] tooltipSprites;
}
