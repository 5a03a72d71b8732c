/**
 * A palette sprite: one byte per pixel indexing palette, index 0 transparent, with an optional
 * alpha byte per pixel. Offsets place the stored rectangle inside the full glyph cell.
 */
public class GlyphImage {
	int width;
	int height;
	int offsetX;
	int offsetY;
	int[] palette;
	byte[] indices;
	byte[] alpha;
}
