/**
 * Turns decoded video frames into sprites of the canvas it holds; the caller sets canvas before
 * each use.
 */
public class ImageFactory {
	Canvas2 canvas;

	Object createImage(int[] pixels, int offset, int scanWidth, int width, int height, boolean alpha, int dummy) {
		return this.canvas.createSprite(pixels, offset, scanWidth, width, height, dummy);
	}
}
