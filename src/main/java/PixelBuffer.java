import java.util.Stack;

/**
 * Colour buffer of int pixels in one flat array. Width and height are stored through multiplying
 * constants and read back through the getters, and each getter pair returns the same value. The
 * static helpers are separate from the buffer: one swaps RenderResult's pool for an empty stack,
 * one clears four widget caches, and drawLabels draws the client's timed text labels or drops the
 * expired ones.
 */
public class PixelBuffer implements ColorBuffer {

	int width;
	int height;
	int[] intPixels;
	static Thread loadThread;

	@Override
	public void onAttach() {

	}

	@Override
	public int getHeight2() {

		return height * 981845177;

	}

	@Override
	public int getWidth2() {

		return 340278495 * width;

	}

	@Override
	public int getHeight() {

		return height * 981845177;

	}

	@Override
	public void initLayout() {

	}

	@Override
	public int getWidth() {

		return 340278495 * width;

	}

	PixelBuffer(int width, int height) {

		// Allocates width times height ints from the plain arguments, before the other constructor
		// stores their multiplied forms.
		this(width, height, new int[width * height]);

	}

	@Override
	public void refreshLayout() {

	}

	@Override
	public void onDetach() {

	}

	PixelBuffer(int width, int height, int[] pixels) {

		this.width = width * -558727393;
		this.height = height * 1699545481;
		// The given array is kept by reference, so writes through intPixels appear in the caller's
		// array.
		this.intPixels = pixels;

	}

	public static void resetStack(int unused) {

		// The lock is held on the pool object that is being replaced, and a new empty Stack
		// becomes RenderResult.pool.
		synchronized (RenderResult.pool) {
			RenderResult.pool = new Stack<>();
		}

	}

	public static void releaseCaches(int unused) {

		Widget.modelCache.clearUnused((byte) 1);
		Widget.modelCacheB.clearUnused((byte) 1);
		Widget.collisionCache.clearUnused((byte) 1);
		Widget.model2Cache.clearUnused((byte) 1);

	}

	static final void drawLabels(int offsetX, int offsetY, int unusedA, int unusedB, int unusedC,
								 int unusedD, int unusedE) {

		for (LabelNode label = (LabelNode) client.labels.firstFromNext(-335126914); label != null; label =
				(LabelNode) client.labels.stepCursorNext(2106523047)) {

			// A label whose expiry tick has been reached is unlinked during the walk and is not
			// drawn.
			if (client.currentTick * -2063394069 >= label.expiry * -555032163) {
				label.unlink((byte) 2);
			} else {
				// y and z become 512 times the label value plus 256; a y of 3 gives (3 << 9) + 256
				// = 1792.
				ActiveOpExecutor.setPosition(1178805295 * label.x,
						256 + ((-475056545 * label.y) << 9),
						256 + ((1914166075 * label.z) << 9), 0,
						1474059690 * label.plane, false, false, 502287296);

				// The text goes at client.cameraOffsets plus the caller's offsets, read after
				// setPosition runs; 0xff000000 forces full alpha on the colour.
				SpriteCache.textRenderer.drawCenteredRight(label.text,
						(int) (client.cameraOffsets[0] + offsetX),
						(int) (client.cameraOffsets[1] + offsetY),
						0xff000000 | 1722753819 * label.colour, 0, 1053802596);
			}

		}

	}

}
