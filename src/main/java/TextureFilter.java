/**
 * A texture sampling filter: linear or nearest.
 */
public class TextureFilter {
	// Glyphs are drawn texel for pixel, so the font atlas samples the nearest texel.
	static final TextureFilter FONT_FILTER = new TextureFilter(false);
	final boolean linear;

	TextureFilter(boolean linear) {
		this.linear = linear;
	}
}
