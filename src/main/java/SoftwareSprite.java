/**
 * A sprite of the software toolkit: one int per pixel. With an alpha plane the pixels are
 * 0xAARRGGBB; without one they are 0xRRGGBB and 0 is transparent, unless the sprite is opaque.
 *
 * Drawing takes a colour mode and a composite mode. Colour mode 0 multiplies the pixel by the
 * colour (alpha included), 1 leaves it as it is and 2 mixes the colour into it, the colour's alpha
 * being the share of the pixel kept. Composite mode 0 copies, 1 blends by alpha and 2 adds.
 */
public class SoftwareSprite extends AbstractTexturedRasterizer {
	/**
	 * Row-major, so the pixel at row, column sits at row * width + column; drawSpans swaps a
	 * flipped copy in here for a single blit and then restores the original.
	 */
	int[] pixels;
	/**
	 * When true, sample reads each pixel's top byte as its alpha; applyScreenAlpha sets this after
	 * writing alpha into every pixel.
	 */
	boolean hasAlpha;
	/**
	 * Takes priority over both alpha rules in sample, so every pixel counts as alpha 255, zero
	 * pixels included; applyScreenAlpha clears it.
	 */
	boolean opaque;
	/**
	 * Only stored by the setOffset overrides; the drawing methods here take their positions from
	 * their own arguments.
	 */
	int offsetX;
	int offsetY;
	/**
	 * Built lazily by getBuffer from width, height and pixels, and returned again on every later
	 * call.
	 */
	PixelBuffer buffer;

	/**
	 * The array is taken as given and must hold at least width * height ints, because blit, sample
	 * and rasterize index it by row * width + column.
	 */
	SoftwareSprite(SoftwareRenderer target, int[] pixels, int width, int height, boolean hasAlpha) {
		super(target, width, height);
		this.pixels = pixels;
		this.hasAlpha = hasAlpha;
	}

	SoftwareSprite(SoftwareRenderer target, int width, int height, boolean hasAlpha) {
		// Allocates a zeroed array, and a zero pixel samples as transparent under both alpha rules
		// while opaque is false.
		this(target, new int[width * height], width, height, hasAlpha);
	}

	/**
	 * Returns the pixel at index as ARGB with the colour mode applied; a result with alpha 0 is
	 * skipped by composite.
	 */
	int sample(int index, int colourMode, int colour) {
		int pixel = this.pixels[index];
		// Opaque is checked first, then the top byte when hasAlpha is set; otherwise a zero pixel
		// is transparent and any other pixel is fully visible.
		int alpha = this.opaque ? 255 : this.hasAlpha ? pixel >>> 24 : (pixel == 0 ? 0 : 255);
		if (alpha == 0) {
			return 0;
		}
		if (colourMode == 0) {
			// Multiplying by the colour channel plus 1 and shifting by 8 keeps a white colour
			// exact: 200 * 256 >> 8 = 200, while a channel of 0 gives 200 * 1 >> 8 = 0.
			int r = (pixel >> 16 & 0xff) * ((colour >> 16 & 0xff) + 1) >> 8;
			int g = (pixel >> 8 & 0xff) * ((colour >> 8 & 0xff) + 1) >> 8;
			int b = (pixel & 0xff) * ((colour & 0xff) + 1) >> 8;
			// Alpha is scaled the same way, so a colour alpha of 127 takes 255 down to 255 * 128
			// >> 8 = 127.
			alpha = alpha * ((colour >>> 24) + 1) >> 8;
			return alpha << 24 | r << 16 | g << 8 | b;
		} else if (colourMode == 2) {
			// Keep plus mix is always 256. With pixel red 100, colour red 200 and keep 128, the
			// result is (12800 + 25600) >> 8 = 150; a keep of 0 takes the colour channel exactly.
			int keep = colour >>> 24;
			int mix = 256 - keep;
			int r = (pixel >> 16 & 0xff) * keep + (colour >> 16 & 0xff) * mix >> 8;
			int g = (pixel >> 8 & 0xff) * keep + (colour >> 8 & 0xff) * mix >> 8;
			int b = (pixel & 0xff) * keep + (colour & 0xff) * mix >> 8;
			// The pixel's own alpha is kept; only the colour channels change in this mode.
			return alpha << 24 | r << 16 | g << 8 | b;
		}
		// Every other mode, 1 included, keeps the channels and only attaches the derived alpha, so
		// a pixel without an alpha plane gets 255.
		return alpha << 24 | pixel & 0xffffff;
	}

	/**
	 * Writes one ARGB sample into the target at offset; the target stores 0xRRGGBB and the
	 * sample's alpha is dropped on write.
	 */
	void composite(int offset, int argb, int compositeMode) {
		int alpha = argb >>> 24;
		// Transparent samples, including the 0 that sample returns early, never touch the target.
		if (alpha == 0) {
			return;
		}
		int[] dst = this.target.pixels;
		// A fully opaque blend is the same as a copy, so it takes the cheaper path.
		if (compositeMode == 0 || alpha == 255 && compositeMode == 1) {
			dst[offset] = argb & 0xffffff;
		} else if (compositeMode == 2) {
			int d = dst[offset];
			// Additive: each channel is scaled by alpha and added, then capped at 255. A target
			// red of 200 plus a sample red of 100 at alpha 255 adds 99 and is capped to 255.
			int r = (d >> 16 & 0xff) + ((argb >> 16 & 0xff) * alpha >> 8);
			int g = (d >> 8 & 0xff) + ((argb >> 8 & 0xff) * alpha >> 8);
			int b = (d & 0xff) + ((argb & 0xff) * alpha >> 8);
			dst[offset] = (r > 255 ? 255 : r) << 16 | (g > 255 ? 255 : g) << 8 | (b > 255 ? 255 : b);
		} else {
			// Reached for mode 1 with alpha below 255 and for any mode number other than 0, 1 or
			// 2.
			int d = dst[offset];
			int inverse = 256 - alpha;
			// Red and blue are weighted in one multiply because each sits in its own 16-bit lane,
			// and a lane's sum stays at or below 255 * 256. The masks keep each lane's high byte,
			// and the shift by 8 moves the channels back into place.
			dst[offset] = ((argb & 0xff00ff) * alpha + (d & 0xff00ff) * inverse & 0xff00ff00)
					+ ((argb & 0xff00) * alpha + (d & 0xff00) * inverse & 0xff0000) >>> 8;
		}
	}

	/**
	 * Draws the image, scaled to drawWidth by drawHeight, with its top-left corner at x, y. With a
	 * mask only the mask's row spans are drawn; the mask's rows start at maskY and its spans at
	 * maskX, both on the screen, as the rotated sprites take them.
	 */
	void blit(int x, int y, int drawWidth, int drawHeight, int colourMode, int colour, int compositeMode, SoftwareClipMask mask, int maskX, int maskY) {
		// The zero-size check also stops the scale divisions below from dividing by zero.
		if (this.target.pixels == null || drawWidth <= 0 || drawHeight <= 0) {
			return;
		}
		// The drawn box is cut to the target's clip edges; when it lies wholly outside, top >=
		// bottom or left >= right and both loops do nothing.
		int clipLeft = this.target.clipLeft * 1932310055;
		int left = Math.max(x, clipLeft);
		int top = Math.max(y, this.target.clipTop * -802247017);
		int right = Math.min(x + drawWidth, this.target.clipRight * 2067650147);
		int bottom = Math.min(y + drawHeight, this.target.clipBottom * 227738345);
		int stride = this.target.width * 1134130981;
		for (int row = top; row < bottom; row++) {
			int rowLeft = left;
			int rowRight = right;
			if (mask != null) {
				// Mask rows are counted from maskY, so a row the mask doesn't cover is skipped
				// entirely rather than drawn unclipped.
				int maskRow = row - maskY;
				if (maskRow < 0 || maskRow >= mask.rowOffsets.length) {
					continue;
				}
				// Each mask row is a single span starting rowOffsets after maskX and running
				// rowLengths pixels; it can only narrow the clipped row, never widen it.
				int spanStart = maskX + mask.rowOffsets[maskRow];
				rowLeft = Math.max(rowLeft, spanStart);
				rowRight = Math.min(rowRight, spanStart + mask.rowLengths[maskRow]);
			}
			// Nearest-neighbour scaling, with the multiply done before the divide: a 10-row image
			// drawn into 20 rows maps screen row y + 7 to source row 7 * 10 / 20 = 3.
			int sourceRow = (row - y) * this.height / drawHeight * this.width;
			int offset = row * stride + rowLeft;
			for (int column = rowLeft; column < rowRight; column++) {
				// Since column - x lies between 0 and drawWidth - 1, the scaled column always
				// stays inside the source row.
				int argb = this.sample(sourceRow + (column - x) * this.width / drawWidth, colourMode, colour);
				this.composite(offset++, argb, compositeMode);
			}
		}
	}

	void draw(int x, int y, int colourMode, int colour, int compositeMode) {
		// Drawn at natural size, shifted by the padding so that x, y is the corner of the padded
		// frame.
		this.blit(x + this.padLeft, y + this.padTop, this.width, this.height, colourMode, colour, compositeMode, null, 0, 0);
	}

	/**
	 * The padded frame fills drawWidth by drawHeight, so the image takes its share of it.
	 */
	void drawScaled(int x, int y, int drawWidth, int drawHeight, int colourMode, int colour, int compositeMode) {
		// Example: padLeft 2, width 8 and padRight 2 give fullWidth 12, so drawWidth 24 makes
		// imageWidth 16 and the image starts 2 * 16 / 8 = 4 pixels in.
		int fullWidth = this.padLeft + this.width + this.padRight;
		int fullHeight = this.padTop + this.height + this.padBottom;
		// Integer division rounds down, and when the image share comes out 0, blit draws nothing.
		int imageWidth = drawWidth * this.width / fullWidth;
		int imageHeight = drawHeight * this.height / fullHeight;
		this.blit(x + this.padLeft * imageWidth / this.width, y + this.padTop * imageHeight / this.height, imageWidth, imageHeight, colourMode, colour, compositeMode, null, 0, 0);
	}

	void drawMasked(int x, int y, SessionState mask, int maskX, int maskY) {
		// Masked draws always use colour mode 1 and alpha blending; a mask that is not a
		// SoftwareClipMask makes the cast throw ClassCastException.
		this.blit(x + this.padLeft, y + this.padTop, this.width, this.height, 1, -1, 1, (SoftwareClipMask) mask, maskX, maskY);
	}

	/**
	 * Copies a block of the target, made opaque, into the image at x, y.
	 */
	void copyFromScreen(int x, int y, int copyWidth, int copyHeight, int screenX, int screenY) {
		int[] screen = this.target.pixels;
		int stride = this.target.width * 1134130981;
		int screenHeight = this.target.height;
		for (int row = 0; row < copyHeight; row++) {
			for (int column = 0; column < copyWidth; column++) {
				int sx = screenX + column;
				int sy = screenY + row;
				int dx = x + column;
				int dy = y + row;
				// A pixel is copied only where both the screen position and the image position are
				// in range; image pixels outside the block keep their values.
				if (sx >= 0 && sy >= 0 && sx < stride && sy < screenHeight && dx >= 0 && dy >= 0 && dx < this.width && dy < this.height) {
					// The target has no alpha byte, so alpha is forced to 255 here.
					this.pixels[dy * this.width + dx] = screen[sy * stride + sx] | 0xff000000;
				}
			}
		}
	}

	/**
	 * Replaces the alpha of every pixel by one channel of the target block at x, y: 0 red, 1 green,
	 * 2 blue; 3 makes the pixel opaque where the target pixel is not black.
	 */
	void applyScreenAlpha(int x, int y, int channel) {
		int[] screen = this.target.pixels;
		int stride = this.target.width * 1134130981;
		for (int row = 0; row < this.height; row++) {
			for (int column = 0; column < this.width; column++) {
				int sx = x + column;
				int sy = y + row;
				// Target pixels off the screen read as 0, which gives alpha 0 in every channel
				// mode.
				int value = 0;
				if (sx >= 0 && sy >= 0 && sx < stride && sy < this.target.height) {
					value = screen[sy * stride + sx];
				}
				int alpha;
				if (channel == 0) {
					alpha = value >> 16 & 0xff;
				} else if (channel == 1) {
					alpha = value >> 8 & 0xff;
				} else if (channel == 2) {
					alpha = value & 0xff;
				} else if (channel == 3) {
					alpha = (value & 0xffffff) == 0 ? 0 : 255;
				} else {
					// An unknown channel leaves each pixel unchanged, yet hasAlpha and opaque are
					// still updated after the loop.
					continue;
				}
				int index = row * this.width + column;
				this.pixels[index] = this.pixels[index] & 0xffffff | alpha << 24;
			}
		}
		// From here on, sample takes the top byte as alpha and no longer treats a zero pixel as
		// the only transparent one.
		this.hasAlpha = true;
		this.opaque = false;
	}

	ColorBuffer getBuffer() {
		if (this.buffer == null) {
			this.buffer = new PixelBuffer(this.width, this.height, this.pixels);
		}
		return this.buffer;
	}

	/**
	 * This override and those after it pass their arguments straight to draw, drawScaled,
	 * drawMasked, copyFromScreen, applyScreenAlpha, getBuffer or drawSpans, dropping any extras.
	 */
	@Override
	public void drawDotScaled(int x, int y, int colourMode, int colour, int compositeMode) {
		this.draw(x, y, colourMode, colour, compositeMode);
	}

	@Override
	public void drawPixelLine(int x, int y, int colourMode, int colour, int compositeMode) {
		this.draw(x, y, colourMode, colour, compositeMode);
	}

	@Override
	public void drawPixelLineB(int x, int y, int colourMode, int colour, int compositeMode) {
		this.draw(x, y, colourMode, colour, compositeMode);
	}

	@Override
	public void drawPixelLineC(int x, int y, int colourMode, int colour, int compositeMode) {
		this.draw(x, y, colourMode, colour, compositeMode);
	}

	@Override
	public void drawPixelLineD(int x, int y, int colourMode, int colour, int compositeMode) {
		this.draw(x, y, colourMode, colour, compositeMode);
	}

	@Override
	void drawFadedRectTinted(int x, int y, int drawWidth, int drawHeight, int colourMode, int colour, int compositeMode, int reserved) {
		this.drawScaled(x, y, drawWidth, drawHeight, colourMode, colour, compositeMode);
	}

	@Override
	void drawPixelRun(int x, int y, int drawWidth, int drawHeight, int colourMode, int colour, int compositeMode, int reserved) {
		this.drawScaled(x, y, drawWidth, drawHeight, colourMode, colour, compositeMode);
	}

	@Override
	void drawPixelRunWide(int x, int y, int drawWidth, int drawHeight, int colourMode, int colour, int compositeMode, int reserved) {
		this.drawScaled(x, y, drawWidth, drawHeight, colourMode, colour, compositeMode);
	}

	@Override
	public void drawSpriteWithSource(int x, int y, SessionState mask, int maskX, int maskY) {
		this.drawMasked(x, y, mask, maskX, maskY);
	}

	@Override
	public void drawSpriteWithSourceB(int x, int y, SessionState mask, int maskX, int maskY) {
		this.drawMasked(x, y, mask, maskX, maskY);
	}

	@Override
	public void drawSpriteWithSourceC(int x, int y, SessionState mask, int maskX, int maskY) {
		this.drawMasked(x, y, mask, maskX, maskY);
	}

	@Override
	public void fillRectFaded(int x, int y, int copyWidth, int copyHeight, int screenX, int screenY) {
		this.copyFromScreen(x, y, copyWidth, copyHeight, screenX, screenY);
	}

	@Override
	public void drawBarC(int x, int y, int copyWidth, int copyHeight, int screenX, int screenY) {
		this.copyFromScreen(x, y, copyWidth, copyHeight, screenX, screenY);
	}

	@Override
	public void drawBarD(int x, int y, int copyWidth, int copyHeight, int screenX, int screenY) {
		this.copyFromScreen(x, y, copyWidth, copyHeight, screenX, screenY);
	}

	@Override
	public void drawBarB(int x, int y, int channel) {
		this.applyScreenAlpha(x, y, channel);
	}

	@Override
	public void drawBarE(int x, int y, int channel) {
		this.applyScreenAlpha(x, y, channel);
	}

	@Override
	public void setPixel(int x, int y, int channel) {
		this.applyScreenAlpha(x, y, channel);
	}

	@Override
	public ColorBuffer getSpriteSheet() {
		return this.getBuffer();
	}

	@Override
	public ColorBuffer getPalette() {
		return this.getBuffer();
	}

	@Override
	public ColorBuffer getTexture() {
		return this.getBuffer();
	}

	@Override
	public ColorBuffer getTextureSource() {
		return this.getBuffer();
	}

	/**
	 * Draws the image scaled from startX, startY to endX, endY, mirrored across when flipX and
	 * down when flipY.
	 */
	void drawSpans(boolean flipX, boolean flipY, int startX, int startY, int endX, int endY, int colour, int compositeMode) {
		// A colour of -1 selects colour mode 1, which draws untinted; any other colour selects
		// mode 0 and multiplies the pixels by it.
		if (!flipX && !flipY) {
			this.blit(startX, startY, endX - startX, endY - startY, colour == -1 ? 1 : 0, colour, compositeMode, null, 0, 0);
			return;
		}
		// The flipped image is built as a fresh array on every call, so the stored pixels are
		// never rewritten.
		int[] flipped = new int[this.pixels.length];
		for (int row = 0; row < this.height; row++) {
			for (int column = 0; column < this.width; column++) {
				int sourceColumn = flipX ? this.width - 1 - column : column;
				int sourceRow = flipY ? this.height - 1 - row : row;
				// Example: with width 4 and flipX set, source column 3 lands in column 0.
				flipped[row * this.width + column] = this.pixels[sourceRow * this.width + sourceColumn];
			}
		}
		int[] original = this.pixels;
		// Because blit reads this.pixels, the flipped copy is swapped in for this one draw and the
		// original array is put back right after it.
		this.pixels = flipped;
		this.blit(startX, startY, endX - startX, endY - startY, colour == -1 ? 1 : 0, colour, compositeMode, null, 0, 0);
		this.pixels = original;
	}

	@Override
	void drawSpansA(boolean flipX, boolean flipY, boolean unused, int startX, int startY, float scale, int stepX, int stepY, int endX, int endY, int colour, int compositeMode, boolean last) {
		this.drawSpans(flipX, flipY, startX, startY, endX, endY, colour, compositeMode);
	}

	@Override
	void drawSpansB(boolean flipX, boolean flipY, boolean unused, int startX, int startY, float scale, int stepX, int stepY, int endX, int endY, int colour, int compositeMode, boolean last) {
		this.drawSpans(flipX, flipY, startX, startY, endX, endY, colour, compositeMode);
	}

	@Override
	void drawSpansC(boolean flipX, boolean flipY, boolean unused, int startX, int startY, float scale, int stepX, int stepY, int endX, int endY, int colour, int compositeMode, boolean last) {
		this.drawSpans(flipX, flipY, startX, startY, endX, endY, colour, compositeMode);
	}

	@Override
	void drawSpansD(boolean flipX, boolean flipY, boolean unused, int startX, int startY, float scale, int stepX, int stepY, int endX, int endY, int colour, int compositeMode, boolean last) {
		this.drawSpans(flipX, flipY, startX, startY, endX, endY, colour, compositeMode);
	}

	@Override
	void drawSpansE(boolean flipX, boolean flipY, boolean unused, int startX, int startY, float scale, int stepX, int stepY, int endX, int endY, int colour, int compositeMode, boolean last) {
		this.drawSpans(flipX, flipY, startX, startY, endX, endY, colour, compositeMode);
	}

	@Override
	void setOffsetA(int x, int y) {
		// These setters only store the pair; no drawing path in this class reads offsetX or
		// offsetY.
		this.offsetX = x;
		this.offsetY = y;
	}

	@Override
	void setOffsetB(int x, int y) {
		this.offsetX = x;
		this.offsetY = y;
	}

	@Override
	void setOffsetC(int x, int y) {
		this.offsetX = x;
		this.offsetY = y;
	}

	/**
	 * Walks the box set up by the last setupTriangle call, mapping every target pixel back into
	 * the image through the fixed-point steps. Spans, when given, limit each row as a mask does:
	 * spanX is the box's left edge from the mask's origin and spanY its bottom edge.
	 */
	void rasterize(int[] spanOffsets, int[] spanLengths, int spanX, int spanY, int colourMode, int colour, int compositeMode) {
		// Width and height are the negated span fields from setup, so those fields hold the box
		// size as negative numbers.
		int width = -clipSpanX;
		int height = -clipSpanY;
		int stride = lineStride;
		for (int row = 0; row < height; row++) {
			int y = clipMinY + row;
			int rowLeft = clipMinX;
			int rowRight = clipMinX + width;
			if (spanOffsets != null) {
				// Box row 0 falls on mask row spanY + clipSpanY, which is spanY minus the box
				// height, so the box's bottom row lines up with spanY.
				int maskRow = row + spanY + clipSpanY;
				if (maskRow < 0 || maskRow >= spanOffsets.length) {
					continue;
				}
				// The span's start is measured from the box's left edge, which lies spanX pixels
				// from the mask's origin.
				int spanStart = clipMinX - spanX + spanOffsets[maskRow];
				rowLeft = Math.max(rowLeft, spanStart);
				rowRight = Math.min(rowRight, spanStart + spanLengths[maskRow]);
			}
			// Texture coordinates carry 12 fractional bits: each row adds texStep and each column
			// adds texGrad, so a texGradU of 4096 moves one texel per pixel and 2048 moves half a
			// texel.
			int rowU = texBaseU + texStepU * row;
			int rowV = texBaseV + texStepV * row;
			for (int x = rowLeft; x < rowRight; x++) {
				int column = x - clipMinX;
				int u = rowU + texOffsetU + texGradU * column >> 12;
				int v = rowV + texOffsetV + texGradV * column >> 12;
				// Pixels whose texel falls outside the image are skipped and leave the target
				// unchanged.
				if (u < 0 || v < 0 || u >= this.width || v >= this.height) {
					continue;
				}
				this.composite(y * stride + x, this.sample(v * this.width + u, colourMode, colour), compositeMode);
			}
		}
	}

	@Override
	void rasterizeSpansFlat(int[] spanOffsets, int[] spanLengths, int spanX, int spanY) {
		// Colour mode 1 with composite mode 0, so texels are copied untinted.
		this.rasterize(spanOffsets, spanLengths, spanX, spanY, 1, fillColour, 0);
	}

	@Override
	void rasterizeTexturedSpans(int[] spanOffsets, int[] spanLengths, int spanX, int spanY) {
		// Untinted texels, alpha-blended onto the target.
		this.rasterize(spanOffsets, spanLengths, spanX, spanY, 1, -1, 1);
	}

	@Override
	void rasterizeSpansBlended(int[] spanOffsets, int[] spanLengths, int spanX, int spanY) {
		// Untinted texels, added onto the target with the channel sums capped at 255.
		this.rasterize(spanOffsets, spanLengths, spanX, spanY, 1, fillColour, 2);
	}

	@Override
	void applyBlendMode(int colourMode, int compositeMode) {
		// Draws the whole box with no span limits, using the caller's modes and the fill colour.
		this.rasterize(null, null, 0, 0, colourMode, fillColour, compositeMode);
	}
}
