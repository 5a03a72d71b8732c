/**
 * A palette image read from an archive file. Its pixels cover an inner area of innerWidth by
 * innerHeight placed at offsetX, offsetY inside the full width by height; each pixel is an index
 * into palette, and index 0 is transparent.
 */
public class ArchiveEntry {

	int width;
	int height;
	int offsetX;
	int offsetY;
	int innerWidth;
	int innerHeight;
	int[] palette;
	byte[] pixels;
	byte[] alpha;

	ArchiveEntry() {
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getInnerWidth() {
		return innerWidth;
	}

	public int getInnerHeight() {
		return innerHeight;
	}

	public int getOffsetX() {
		return offsetX;
	}

	public int getOffsetY() {
		return offsetY;
	}

	public int getPixel(int x, int y) {
		int index = pixels[x + y * innerWidth] & 0xff;
		if (index == 0) {
			return 0;
		}
		int colour = palette[index];
		if (alpha != null) {
			return (alpha[x + y * innerWidth] & 0xff) << 24 | colour;
		}
		return 0xff000000 | colour;
	}

	public void flipHorizontally() {
		for (int y = 0; y < innerHeight; y++) {
			int row = y * innerWidth;
			for (int left = 0, right = innerWidth - 1; left < right; left++, right--) {
				swap(pixels, row + left, row + right);
				if (alpha != null) {
					swap(alpha, row + left, row + right);
				}
			}
		}
		offsetX = width - innerWidth - offsetX;
	}

	public void flipVertically() {
		for (int top = 0, bottom = innerHeight - 1; top < bottom; top++, bottom--) {
			for (int x = 0; x < innerWidth; x++) {
				swap(pixels, top * innerWidth + x, bottom * innerWidth + x);
				if (alpha != null) {
					swap(alpha, top * innerWidth + x, bottom * innerWidth + x);
				}
			}
		}
		offsetY = height - innerHeight - offsetY;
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
		if (innerWidth == width && innerHeight == height) {
			return;
		}
		byte[] full = new byte[width * height];
		byte[] fullAlpha = alpha == null ? null : new byte[width * height];
		for (int y = 0; y < innerHeight; y++) {
			System.arraycopy(pixels, y * innerWidth, full, (y + offsetY) * width + offsetX, innerWidth);
			if (alpha != null) {
				System.arraycopy(alpha, y * innerWidth, fullAlpha, (y + offsetY) * width + offsetX, innerWidth);
			}
		}
		pixels = full;
		alpha = fullAlpha;
		innerWidth = width;
		innerHeight = height;
		offsetX = 0;
		offsetY = 0;
	}

	/**
	 * Turns the image a quarter turn clockwise.
	 */
	public void rotate90() {
		byte[] turned = new byte[pixels.length];
		byte[] turnedAlpha = alpha == null ? null : new byte[alpha.length];
		for (int y = 0; y < innerHeight; y++) {
			for (int x = 0; x < innerWidth; x++) {
				int target = x * innerHeight + (innerHeight - 1 - y);
				turned[target] = pixels[y * innerWidth + x];
				if (alpha != null) {
					turnedAlpha[target] = alpha[y * innerWidth + x];
				}
			}
		}
		pixels = turned;
		alpha = turnedAlpha;
		int oldOffsetX = offsetX;
		offsetX = height - innerHeight - offsetY;
		offsetY = oldOffsetX;
		int swap = innerWidth;
		innerWidth = innerHeight;
		innerHeight = swap;
		swap = width;
		width = height;
		height = swap;
	}

	/**
	 * Grows the image by size transparent pixels on every side.
	 */
	public void expandBorder(int size) {
		int newWidth = innerWidth + size * 2;
		int newHeight = innerHeight + size * 2;
		byte[] grown = new byte[newWidth * newHeight];
		byte[] grownAlpha = alpha == null ? null : new byte[newWidth * newHeight];
		for (int y = 0; y < innerHeight; y++) {
			System.arraycopy(pixels, y * innerWidth, grown, (y + size) * newWidth + size, innerWidth);
			if (alpha != null) {
				System.arraycopy(alpha, y * innerWidth, grownAlpha, (y + size) * newWidth + size, innerWidth);
			}
		}
		pixels = grown;
		alpha = grownAlpha;
		innerWidth = newWidth;
		innerHeight = newHeight;
		width += size * 2;
		height += size * 2;
	}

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
		byte[] result = pixels.clone();
		for (int y = 0; y < innerHeight; y++) {
			for (int x = 0; x < innerWidth; x++) {
				int position = y * innerWidth + x;
				if (pixels[position] != 0) {
					continue;
				}
				if (x > 0 && pixels[position - 1] != 0 || x < innerWidth - 1 && pixels[position + 1] != 0
						|| y > 0 && pixels[position - innerWidth] != 0
						|| y < innerHeight - 1 && pixels[position + innerWidth] != 0) {
					result[position] = index;
					if (alpha != null) {
						alpha[position] = (byte) 255;
					}
				}
			}
		}
		pixels = result;
	}

	/**
	 * Fills each transparent pixel whose upper-left neighbour is drawn with colour.
	 */
	public void drawShadow(int colour) {
		byte index = (byte) paletteIndex(colour);
		for (int y = innerHeight - 1; y > 0; y--) {
			for (int x = innerWidth - 1; x > 0; x--) {
				int position = y * innerWidth + x;
				if (pixels[position] == 0 && pixels[position - innerWidth - 1] != 0) {
					pixels[position] = index;
					if (alpha != null) {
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
		for (int i = 1; i < palette.length; i++) {
			int r = clamp((palette[i] >> 16 & 0xff) + red);
			int g = clamp((palette[i] >> 8 & 0xff) + green);
			int b = clamp((palette[i] & 0xff) + blue);
			palette[i] = r << 16 | g << 8 | b;
		}
	}

	static int clamp(int value) {
		return value < 0 ? 0 : value > 255 ? 255 : value;
	}
}
