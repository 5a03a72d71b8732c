/**
 * A palette image read from an archive file. Its pixels cover an inner area of width by
 * height placed at offsetX, offsetY inside the full fullWidth by fullHeight; each pixel is an index
 * into palette, and index 0 is transparent.
 */
public class ArchiveEntry {

	int fullWidth;
	int fullHeight;
	int offsetX;
	int offsetY;
	int width;
	int height;
	int[] palette;
	/**
	 * Holds width * height palette indices row by row, read and written everywhere as x + y *
	 * width.
	 */
	byte[] indices;
	/**
	 * Null when the image has no alpha; getPixel then makes every drawn pixel opaque, and each
	 * transform skips it.
	 */
	byte[] alpha;

	ArchiveEntry() {
	}

	/**
	 * Returns the full size; the pixel arrays cover only the inner size.
	 */
	public int getWidth() {
		return fullWidth;
	}

	public int getHeight() {
		return fullHeight;
	}

	public int getInnerWidth() {
		return width;
	}

	public int getInnerHeight() {
		return height;
	}

	public int getOffsetX() {
		return offsetX;
	}

	public int getOffsetY() {
		return offsetY;
	}

	public int getPixel(int x, int y) {
		// x and y count within the inner area, not the full image; the mask reads the byte as 0 to
		// 255.
		int index = indices[x + y * width] & 0xff;
		if (index == 0) {
			return 0;
		}
		int colour = palette[index];
		if (alpha != null) {
			// Alpha fills the top byte above the 24-bit palette colour.
			return (alpha[x + y * width] & 0xff) << 24 | colour;
		}
		return 0xff000000 | colour;
	}

	public void flipHorizontally() {
		for (int y = 0; y < height; y++) {
			int row = y * width;
			for (int left = 0, right = width - 1; left < right; left++, right--) {
				swap(indices, row + left, row + right);
				if (alpha != null) {
					swap(alpha, row + left, row + right);
				}
			}
		}
		// The area's place mirrors too: with fullWidth 10, width 4 and offsetX 1, the new offsetX
		// is 5, leaving one column at the right as there was at the left.
		offsetX = fullWidth - width - offsetX;
	}

	public void flipVertically() {
		for (int top = 0, bottom = height - 1; top < bottom; top++, bottom--) {
			for (int x = 0; x < width; x++) {
				swap(indices, top * width + x, bottom * width + x);
				if (alpha != null) {
					swap(alpha, top * width + x, bottom * width + x);
				}
			}
		}
		offsetY = fullHeight - height - offsetY;
	}

	public void mirror() {
		flipHorizontally();
	}

	public void release() {
		flipHorizontally();
	}

	public void close() {
		flipHorizontally();
	}

	public void flipX() {
		flipHorizontally();
	}

	/**
	 * Undoing works because a flip is its own inverse: two calls restore both the pixels and
	 * offsetX.
	 */
	public void unflipX() {
		flipHorizontally();
	}

	public void unflipY() {
		flipVertically();
	}

	static void swap(byte[] array, int a, int b) {
		byte value = array[a];
		array[a] = array[b];
		array[b] = value;
	}

	/**
	 * Widens the inner area to the full image, so the offsets become 0.
	 */
	public void prepare() {
		if (width == fullWidth && height == fullHeight) {
			return;
		}
		// New arrays are zero-filled, so every pixel outside the old inner area comes out
		// transparent, with alpha 0.
		byte[] full = new byte[fullWidth * fullHeight];
		byte[] fullAlpha = alpha == null ? null : new byte[fullWidth * fullHeight];
		for (int y = 0; y < height; y++) {
			// Inner row y lands on full row y + offsetY, offsetX columns in.
			System.arraycopy(indices, y * width, full, (y + offsetY) * fullWidth + offsetX, width);
			if (alpha != null) {
				System.arraycopy(alpha, y * width, fullAlpha, (y + offsetY) * fullWidth + offsetX, width);
			}
		}
		indices = full;
		alpha = fullAlpha;
		width = fullWidth;
		height = fullHeight;
		offsetX = 0;
		offsetY = 0;
	}

	/**
	 * Turns the image a quarter turn clockwise.
	 */
	public void rotate90() {
		byte[] turned = new byte[indices.length];
		byte[] turnedAlpha = alpha == null ? null : new byte[alpha.length];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Pixel (x, y) moves to row x, column height - 1 - y of an image height wide: in a
				// 3 by 2 image, (0, 0) goes to index 1, the top-right.
				int target = x * height + (height - 1 - y);
				turned[target] = indices[y * width + x];
				if (alpha != null) {
					turnedAlpha[target] = alpha[y * width + x];
				}
			}
		}
		indices = turned;
		alpha = turnedAlpha;
		int oldOffsetX = offsetX;
		// The new left margin is the old bottom margin, and the new top margin is the old left
		// one.
		offsetX = fullHeight - height - offsetY;
		offsetY = oldOffsetX;
		int swap = width;
		width = height;
		height = swap;
		swap = fullWidth;
		fullWidth = fullHeight;
		fullHeight = swap;
	}

	/**
	 * Grows the image by size transparent pixels on every side.
	 */
	public void expandBorder(int size) {
		int newWidth = width + size * 2;
		int newHeight = height + size * 2;
		// Zero-filled, so the border comes out transparent; the offsets stay as they were while
		// the full size grows by the same 2 * size.
		byte[] grown = new byte[newWidth * newHeight];
		byte[] grownAlpha = alpha == null ? null : new byte[newWidth * newHeight];
		for (int y = 0; y < height; y++) {
			System.arraycopy(indices, y * width, grown, (y + size) * newWidth + size, width);
			if (alpha != null) {
				System.arraycopy(alpha, y * width, grownAlpha, (y + size) * newWidth + size, width);
			}
		}
		indices = grown;
		alpha = grownAlpha;
		width = newWidth;
		height = newHeight;
		fullWidth += size * 2;
		fullHeight += size * 2;
	}

	/**
	 * Matches only the RGB part, from index 1, so it never returns transparent 0. A miss appends
	 * the colour, unless the palette already has 256 or more entries, when the last index is
	 * reused.
	 */
	int paletteIndex(int colour) {
		colour &= 0xffffff;
		for (int i = 1; i < palette.length; i++) {
			if (palette[i] == colour) {
				return i;
			}
		}
		if (palette.length >= 256) {
			return palette.length - 1;
		}
		int[] grown = new int[palette.length + 1];
		System.arraycopy(palette, 0, grown, 0, palette.length);
		grown[palette.length] = colour;
		palette = grown;
		return palette.length - 1;
	}

	/**
	 * Fills each transparent pixel that touches a drawn pixel on a side with colour.
	 */
	public void drawOutline(int colour) {
		byte index = (byte) paletteIndex(colour);
		// Neighbours are tested in the original indices and results go to a copy, so pixels
		// outlined in this pass do not spread the outline further.
		byte[] result = indices.clone();
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int position = y * width + x;
				if (indices[position] != 0) {
					continue;
				}
				if (x > 0 && indices[position - 1] != 0 || x < width - 1 && indices[position + 1] != 0
						|| y > 0 && indices[position - width] != 0
						|| y < height - 1 && indices[position + width] != 0) {
					result[position] = index;
					if (alpha != null) {
						alpha[position] = (byte) 255;
					}
				}
			}
		}
		indices = result;
	}

	/**
	 * Fills each transparent pixel whose upper-left neighbour is drawn with colour.
	 */
	public void drawShadow(int colour) {
		byte index = (byte) paletteIndex(colour);
		// Runs bottom-up and right to left, so each upper-left neighbour is read before this pass
		// can fill it; run top-down, new shadow would cast more shadow and streak diagonally. Row
		// 0 and column 0 have no upper-left neighbour and are skipped.
		for (int y = height - 1; y > 0; y--) {
			for (int x = width - 1; x > 0; x--) {
				int position = y * width + x;
				if (indices[position] == 0 && indices[position - width - 1] != 0) {
					indices[position] = index;
					if (alpha != null) {
						// The alpha comes from colour's top byte, which paletteIndex drops.
						alpha[position] = (byte) (colour >>> 24);
					}
				}
			}
		}
	}

	/**
	 * Adds red, green and blue to every palette colour, each part kept within 0 to 255.
	 */
	public void applyOffset(int red, int green, int blue) {
		// Starts at 1, leaving the transparent entry 0 as it is.
		for (int i = 1; i < palette.length; i++) {
			int r = clamp((palette[i] >> 16 & 0xff) + red);
			int g = clamp((palette[i] >> 8 & 0xff) + green);
			int b = clamp((palette[i] & 0xff) + blue);
			palette[i] = r << 16 | g << 8 | b;
		}
	}

	/**
	 * Keeps one colour part in range: 200 + 100 gives 255, and 10 - 30 gives 0.
	 */
	static int clamp(int value) {
		return value < 0 ? 0 : value > 255 ? 255 : value;
	}
}
