/**
 * The hardware toolkits' mask: the row spans of the software mask, which the software sprites
 * read, and the same spans as an alpha texture for the sprite program, opaque inside each row's
 * span and clear outside.
 */
public class HardwareSessionState extends SoftwareClipMask {
	Texture2D texture;

	HardwareSessionState(HardwareRenderer renderer, int width, int height, int[] starts, int[] widths) {
		super(width, height, starts, widths);
		int[] pixels = new int[width * height];
		for (int row = 0; row < height; row++) {
			int start = starts[row];
			int end = Math.min(width, start + widths[row]);
			for (int column = Math.max(0, start); column < end; column++)
				pixels[row * width + column] = -1;
		}
		this.texture = renderer.createIntTexture(width, height, false, pixels);
		this.texture.setClamp(true, true);
	}
}
