/**
 * Image record: narrowed type, depth and offsets, plus palette and pixel arrays kept by reference.
 */
public class PixelHeader {
	byte type;
	byte depth;
	int offset;
	byte offsetX;
	byte offsetY;
	int[] palette;
	byte[] pixels;

	PixelHeader(int type, int depth, int offset, int offsetX, int offsetY, int[] palette, byte[] pixels) {
		this.type = (byte) type;
		this.depth = (byte) depth;
		this.offset = offset;
		this.offsetX = (byte) offsetX;
		this.offsetY = (byte) offsetY;
		this.palette = palette;
		this.pixels = pixels;
	}
}
