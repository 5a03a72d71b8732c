/**
 * A ground shadow as one byte per ground cell, added into the ground's shadow counts: width by
 * height cells placed offsetX, offsetY cells from the model's own cell.
 */
public class ShadowBitmap extends ShadowSprite {
	int offsetX;
	int offsetY;
	int width;
	int height;
	byte[] pixels;

	ShadowBitmap(int offsetX, int offsetY, int width, int height, byte[] pixels) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.width = width;
		this.height = height;
		this.pixels = pixels;
	}
}
