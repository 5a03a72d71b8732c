/**
 * Abstract software rasterizer for a width-by-height textured rectangle with four padding margins,
 * drawn onto a SoftwareRenderer target. The drawLine methods set the padding, and the size getters
 * report either the padded or the unpadded dimensions. The tiled fills save the target clip,
 * narrow it, call drawDotScaled once per tile and then restore the clip. The triangle and quad
 * entry points run setupTriangleD, which writes fixed-point texture steps and clip bounds into
 * static fields, and then hand off to a subclass span rasterizer or to applyBlendMode. That state
 * is static, so all instances share it and setup must run just before the routine that reads it.
 */
public abstract class AbstractTexturedRasterizer extends AbstractRasterizer {
	static   int clipSpanX;
	/**
	 * Unpadded texel size, set only by the constructor. The getters and setup add the padding
	 * fields to it to get the full extent.
	 */
	int width;
	/**
	 * The four padding fields are written together by every drawLine variant and read back by
	 * writePixels and readPixels, always in the order left, top, right, bottom.
	 */
	int padBottom;
	int padLeft;
	int padTop;
	static   int blendedColour;
	int padRight;
	/**
	 * Subpixel start offsets in 1/16 units, measured from the centre of the quad to the clipped
	 * top-left corner. setupTriangle* writes them.
	 */
	static   int startX16;
	static   final int stepSmall = 4;
	static   final int stepMedium = 8;
	static   final int stepLarge = 12;
	/**
	 * Texture steps and gradients in 20.12 fixed point (scaled by 4096). They are written by
	 * setupTriangle* and left for the span rasterizers.
	 */
	static   int texStepV;
	SoftwareRenderer target;
	static   int clipMinY;
	static   int clipSpanY;
	/**
	 * Row stride of the target buffer and the index of the clipped top-left pixel (minX + minY *
	 * stride). Both are computed at the end of a successful setup.
	 */
	static   int lineStride;
	static   int bufferOffset;
	/**
	 * U and V change per screen column, in 20.12 fixed point, taken from the quad's edge vectors
	 * divided by their cross product.
	 */
	static   int texGradU;
	static   int texGradV;
	static   int texStepU;
	static   int texBaseV;
	static   int startY16;
	static   int texOffsetV;
	static   int texBaseU;
	static   int blueChannel;
	static   int texOffsetU;
	/**
	 * Reused four-int buffer for the target clip. It is allocated lazily on the first tiled fill
	 * and then kept, so nested tiled fills on one instance would overwrite each other's saved
	 * clip.
	 */
	int[] savedClip;
	/**
	 * Raw colour argument stored by the shaded triangle and quad methods before applyBlendMode
	 * runs.
	 */
	static   int fillColour;
	/**
	 * Top byte of the colour, and 256 minus it. The 256 base makes full alpha (255) leave a weight
	 * of 1 rather than 0.
	 */
	static   int alphaSrc = 0;
	static   int invAlpha = 0;
	static   int redChannel = 0;
	static   int greenChannel = 0;
	int height;
	/**
	 * Second alpha pair plus blendedColour, filled only when mode is 2.
	 */
	static   int alphaSrc2;
	static   int invAlpha2;
	/**
	 * Truncated clipped minimum X. drawTriangleAbstract reads it together with clipMinY and
	 * clipSpanY to offset the mask lookup.
	 */
	static   int clipMinX;

	AbstractTexturedRasterizer(SoftwareRenderer target, int width, int height) {
		this.target = target;
		this.width = width;
		this.height = height;
	}

	/**
	 * Only records the four padding values. Nothing is drawn, and later size getters and setup
	 * calls see the new padded extent.
	 */
	@Override
	public void drawLineA(int left, int top, int right, int bottom) {
		this.padLeft = left;
		this.padTop = top;
		this.padRight = right;
		this.padBottom = bottom;
	}

	@Override
	public void drawLineB(int left, int top, int right, int bottom) {
		this.padLeft = left;
		this.padTop = top;
		this.padRight = right;
		this.padBottom = bottom;
	}

	@Override
	public void drawLineC(int left, int top, int right, int bottom) {
		this.padLeft = left;
		this.padTop = top;
		this.padRight = right;
		this.padBottom = bottom;
	}

	@Override
	public void drawLineD(int left, int top, int right, int bottom) {
		this.padLeft = left;
		this.padTop = top;
		this.padRight = right;
		this.padBottom = bottom;
	}

	@Override
	public void writePixels(int[] out) {
		out[0] = this.padLeft;
		out[1] = this.padTop;
		out[2] = this.padRight;
		out[3] = this.padBottom;
	}

	@Override
	public void readPixels(int[] out) {
		out[0] = this.padLeft;
		out[1] = this.padTop;
		out[2] = this.padRight;
		out[3] = this.padBottom;
	}

	@Override
	public int getDepth() {
		return this.padLeft + this.width + this.padRight;
	}

	@Override
	public int getHeight() {
		return this.padTop + this.height + this.padBottom;
	}

	@Override
	public int getSpriteCount() {
		return this.height;
	}

	@Override
	public int getSurfaceId() {
		return this.height;
	}

	@Override
	public int getClipTop() {
		return this.width;
	}

	@Override
	public int getClipRight() {
		return this.height;
	}

	@Override
	public int getWidth() {
		return this.padLeft + this.width + this.padRight;
	}

	@Override
	public int getViewportY() {
		return this.padTop + this.height + this.padBottom;
	}

	@Override
	public int getOriginX() {
		return this.width;
	}

	@Override
	public int getOriginY() {
		return this.padTop + this.height + this.padBottom;
	}

	@Override
	public int getViewportX() {
		return this.padTop + this.height + this.padBottom;
	}

	abstract void drawSpansA(boolean first, boolean second, boolean third, int startX, int startY, float scale, int stepX, int stepY, int endX, int endY, int colour, int alpha, boolean last);

	abstract void drawSpansB(boolean first, boolean second, boolean third, int startX, int startY, float scale, int stepX, int stepY, int endX, int endY, int colour, int alpha, boolean last);

	abstract void drawSpansC(boolean first, boolean second, boolean third, int startX, int startY, float scale, int stepX, int stepY, int endX, int endY, int colour, int alpha, boolean last);

	abstract void drawSpansD(boolean first, boolean second, boolean third, int startX, int startY, float scale, int stepX, int stepY, int endX, int endY, int colour, int alpha, boolean last);

	abstract void drawSpansE(boolean first, boolean second, boolean third, int startX, int startY, float scale, int stepX, int stepY, int endX, int endY, int colour, int alpha, boolean last);

	abstract void setOffsetA(int x, int y);

	abstract void setOffsetB(int x, int y);

	abstract void setOffsetC(int x, int y);

	@Override
	public abstract void drawPixelLine(int x, int y, int colour, int scaleX, int scaleY);

	@Override
	public abstract void drawPixelLineB(int x, int y, int colour, int scaleX, int scaleY);

	@Override
	public abstract void drawPixelLineC(int x, int y, int colour, int scaleX, int scaleY);

	@Override
	public abstract void drawPixelLineD(int x, int y, int colour, int scaleX, int scaleY);

	@Override
	abstract void drawPixelRun(int x, int y, int w, int h, int colour, int tint, int fade, int flags);

	@Override
	abstract void drawPixelRunWide(int x, int y, int w, int h, int colour, int tint, int fade, int flags);

	@Override
	public void fillRectFlipped(int x, int y, int w, int h, int colour, int scaleX, int scaleY) {
		if (this.target.isLocked()) {
			throw new IllegalStateException();
		} else {
			if (this.savedClip == null) {
				this.savedClip = new int[4];
			}

			this.target.saveClip(this.savedClip);
			// Keeps the target's current left and top clip values and moves only the right and
			// bottom edges to the end of the fill area.
			this.target.setClipBounds(this.target.clipLeft * 1932310055, this.target.clipTop * -802247017, x + w, y + h);
			int tileWidth = this.getWidth();
			int tileHeight = this.getHeight();
			// Ceiling division. For w 100 and tileWidth 32, (100+31)/32 gives 4 columns, with the
			// fourth clipped. A zero padded size throws ArithmeticException.
			int columns = (w + tileWidth - 1) / tileWidth;
			int rows = (h + tileHeight - 1) / tileHeight;

			for (int row = 0; row < rows; ++row) {
				int rowY = row * tileHeight;

				for (int column = 0; column < columns; ++column) {
					this.drawDotScaled(x + column * tileWidth, y + rowY, colour, scaleX, scaleY);
				}
			}

			// Restores the clip saved at the start. Without this step later draws would stay
			// clipped to this fill.
			this.target.restoreClip(this.savedClip[0], this.savedClip[1], this.savedClip[2], this.savedClip[3]);
		}
	}

	@Override
	public abstract void drawSpriteWithSource(int x, int y, SessionState state, int srcX, int srcY);

	@Override
	public abstract void drawSpriteWithSourceB(int x, int y, SessionState state, int srcX, int srcY);

	@Override
	public abstract void drawSpriteWithSourceC(int x, int y, SessionState state, int srcX, int srcY);

	abstract void applyBlendMode(int mode, int alpha);

	@Override
	abstract void drawFadedRectTinted(int x, int y, int w, int h, int colour, int tint, int fade, int flags);

	@Override
	public abstract void drawDotScaled(int x, int y, int colour, int scaleX, int scaleY);

	@Override
	public void drawBlockSolid(int x, int y, int blockWidth, int blockHeight, int colour, int scaleX, int scaleY) {
		if (this.target.isLocked()) {
			throw new IllegalStateException();
		} else {
			if (this.savedClip == null) {
				this.savedClip = new int[4];
			}

			this.target.saveClip(this.savedClip);
			this.target.setClipBounds(this.target.clipLeft * 1932310055, this.target.clipTop * -802247017, x + blockWidth, y + blockHeight);
			int tileWidth = this.getWidth();
			int tileHeight = this.getHeight();
			int columns = (blockWidth + tileWidth - 1) / tileWidth;
			int rows = (blockHeight + tileHeight - 1) / tileHeight;

			for (int row = 0; row < rows; ++row) {
				int rowY = row * tileHeight;

				for (int column = 0; column < columns; ++column) {
					this.drawDotScaled(x + column * tileWidth, y + rowY, colour, scaleX, scaleY);
				}
			}

			this.target.restoreClip(this.savedClip[0], this.savedClip[1], this.savedClip[2], this.savedClip[3]);
		}
	}

	@Override
	public void drawBlockAlpha(int x, int y, int blockWidth, int blockHeight, int colour, int scaleX, int scaleY) {
		if (this.target.isLocked()) {
			throw new IllegalStateException();
		} else {
			if (this.savedClip == null) {
				this.savedClip = new int[4];
			}

			this.target.saveClip(this.savedClip);
			this.target.setClipBounds(this.target.clipLeft * 1932310055, this.target.clipTop * -802247017, x + blockWidth, y + blockHeight);
			int tileWidth = this.getWidth();
			int tileHeight = this.getHeight();
			int columns = (blockWidth + tileWidth - 1) / tileWidth;
			int rows = (blockHeight + tileHeight - 1) / tileHeight;

			for (int row = 0; row < rows; ++row) {
				int rowY = row * tileHeight;

				for (int column = 0; column < columns; ++column) {
					this.drawDotScaled(x + column * tileWidth, y + rowY, colour, scaleX, scaleY);
				}
			}

			this.target.restoreClip(this.savedClip[0], this.savedClip[1], this.savedClip[2], this.savedClip[3]);
		}
	}

	@Override
	void drawTriangleAbstract(float x0, float y0, float x1, float y1, float x2, float y2, int mode, SessionState state, int offsetX, int offsetY) {
		if (this.target.isLocked()) {
			throw new IllegalStateException();
		} else {
			if (this.setupTriangleD(x0, y0, x1, y1, x2, y2)) {
				SoftwareClipMask textureState = (SoftwareClipMask)state;
				// The Y argument combines offsetY with clipMinY minus clipSpanY, both from the
				// setup just run.
				this.rasterizeTexturedSpans(textureState.rowOffsets, textureState.rowLengths, clipMinX - offsetX, -offsetY - (clipSpanY - clipMinY));
			}

		}
	}

	@Override
	void drawTexturedTriangleClipped(float x0, float y0, float x1, float y1, float x2, float y2, int mode, SessionState state, int offsetX, int offsetY) {
		if (this.target.isLocked()) {
			throw new IllegalStateException();
		} else {
			if (this.setupTriangleD(x0, y0, x1, y1, x2, y2)) {
				SoftwareClipMask textureState = (SoftwareClipMask)state;
				this.rasterizeTexturedSpans(textureState.rowOffsets, textureState.rowLengths, clipMinX - offsetX, -offsetY - (clipSpanY - clipMinY));
			}

		}
	}

	@Override
	void drawSpriteShaded(float x0, float y0, float x1, float y1, float x2, float y2, int mode, int colour, int blendMode, int flags) {
		if (this.target.isLocked()) {
			throw new IllegalStateException();
		} else {
			if (this.setupTriangleD(x0, y0, x1, y1, x2, y2)) {
				fillColour = colour;
				if (mode != 1) {
					alphaSrc = colour >>> 24;
					invAlpha = 256 - alphaSrc;
					if (mode == 0) {
						redChannel = (colour & 16711680) >> 16;
						greenChannel = (colour & 65280) >> 8;
						blueChannel = colour & 255;
					} else if (mode == 2) {
						alphaSrc2 = colour >>> 24;
						invAlpha2 = 256 - alphaSrc2;
						// Scales red and blue together in one multiply using the 0x00FF00FF mask,
						// with green done separately, each by invAlpha2/256. For example,
						// 0x80FF0000 gives an inverse alpha of 128 and a blended colour of
						// 0x007F0000.
						int redBlue = (colour & 16711935) * invAlpha2 & -16711936;
						int green = (colour & 65280) * invAlpha2 & 16711680;
						blendedColour = (redBlue | green) >>> 8;
					}
				}

				this.applyBlendMode(mode, blendMode);
			}

		}
	}

	@Override
	void drawTexturedQuadFull(float x0, float y0, float x1, float y1, float x2, float y2, int mode, int colour, int blendMode, int flags) {
		if (this.target.isLocked()) {
			throw new IllegalStateException();
		} else {
			if (this.setupTriangleD(x0, y0, x1, y1, x2, y2)) {
				fillColour = colour;
				if (mode != 1) {
					alphaSrc = colour >>> 24;
					invAlpha = 256 - alphaSrc;
					if (mode == 0) {
						redChannel = (colour & 16711680) >> 16;
						greenChannel = (colour & 65280) >> 8;
						blueChannel = colour & 255;
					} else if (mode == 2) {
						alphaSrc2 = colour >>> 24;
						invAlpha2 = 256 - alphaSrc2;
						int redBlue = (colour & 16711935) * invAlpha2 & -16711936;
						int green = (colour & 65280) * invAlpha2 & 16711680;
						blendedColour = (redBlue | green) >>> 8;
					}
				}

				this.applyBlendMode(mode, blendMode);
			}

		}
	}

	// Insets the quad by the padding, clips its bounds to the target and sets up fixed-point texture steps; false if nothing is visible.
	boolean setupTriangleA(float x0, float y0, float x1, float y1, float x2, float y2) {
		// The corners describe a parallelogram: x0 to x1 spans the padded width and x0 to x2 spans
		// the padded height. Per-pixel step vectors move each corner inward by its padding. For
		// example, with padding 2-8-2 and x0 0, x1 24, the step is 2, so x0 becomes 4 and x1
		// becomes 20.
		int fullWidth = this.padLeft + this.width + this.padRight;
		int fullHeight = this.padTop + this.height + this.padBottom;
		if (fullWidth != this.width || fullHeight != this.height) {
			float uStepX = (x1 - x0) / (float)fullWidth;
			float uStepY = (y1 - y0) / (float)fullWidth;
			float vStepX = (x2 - x0) / (float)fullHeight;
			float vStepY = (y2 - y0) / (float)fullHeight;
			float topX = vStepX * (float)this.padTop;
			float topY = vStepY * (float)this.padTop;
			float leftX = uStepX * (float)this.padLeft;
			float leftY = uStepY * (float)this.padLeft;
			float rightX = -uStepX * (float)this.padRight;
			float rightY = -uStepY * (float)this.padRight;
			float bottomX = -vStepX * (float)this.padBottom;
			float bottomY = -vStepY * (float)this.padBottom;
			x0 += leftX + topX;
			y0 += leftY + topY;
			x1 += rightX + topX;
			y1 += rightY + topY;
			x2 += leftX + bottomX;
			y2 += leftY + bottomY;
		}

		// The fourth corner completes the parallelogram, so the bounding box covers all four
		// corners.
		float x3 = x2 + (x1 - x0);
		float y3 = y1 + (y2 - y0);
		float minX;
		float maxX;
		if (x0 < x1) {
			minX = x0;
			maxX = x1;
		} else {
			minX = x1;
			maxX = x0;
		}

		if (x2 < minX) {
			minX = x2;
		}

		if (x3 < minX) {
			minX = x3;
		}

		if (x2 > maxX) {
			maxX = x2;
		}

		if (x3 > maxX) {
			maxX = x3;
		}

		float minY;
		float maxY;
		if (y0 < y1) {
			minY = y0;
			maxY = y1;
		} else {
			minY = y1;
			maxY = y0;
		}

		if (y2 < minY) {
			minY = y2;
		}

		if (y3 < minY) {
			minY = y3;
		}

		if (y2 > maxY) {
			maxY = y2;
		}

		if (y3 > maxY) {
			maxY = y3;
		}

		// Clamps the box to the target's clip values as computed here from its clip fields.
		if (minX < (float)(this.target.clipLeft * 1932310055)) {
			minX = (float)(this.target.clipLeft * 1932310055);
		}

		if (maxX > (float)(this.target.clipRight * 2067650147)) {
			maxX = (float)(this.target.clipRight * 2067650147);
		}

		if (minY < (float)(this.target.clipTop * -802247017)) {
			minY = (float)(this.target.clipTop * -802247017);
		}

		if (maxY > (float)(this.target.clipBottom * 227738345)) {
			maxY = (float)(this.target.clipBottom * 227738345);
		}

		// spanX is negative when anything is visible. Zero or positive means the box is empty
		// after clipping, so setup returns false and writes no static state.
		float spanX = minX - maxX;
		if (spanX >= 0.0F) {
			return false;
		} else {
			float spanY = minY - maxY;
			if (spanY >= 0.0F) {
				return false;
			} else {
				lineStride = this.target.width * 1134130981;
				bufferOffset = (int)(minX + (float)((int)minY * lineStride));
				// Signed area terms of the edge vectors. Dividing by them turns texture size per
				// edge into texel change per screen pixel, scaled by 4096. A degenerate quad makes
				// them zero.
				float crossU = (x1 - x0) * (y2 - y0) - (y1 - y0) * (x2 - x0);
				float crossV = (x2 - x0) * (y1 - y0) - (y2 - y0) * (x1 - x0);
				texGradU = (int)(4096.0F * this.width * (y2 - y0) / crossU);
				texGradV = (int)(4096.0F * this.height * (y1 - y0) / crossV);
				texStepU = (int)(4096.0F * this.width * (x2 - x0) / crossV);
				texStepV = (int)(4096.0F * this.height * (x1 - x0) / crossU);
				// Start offsets are in 1/16 pixel relative to the centre of the four corners, with
				// +8 sampling at the pixel centre.
				startX16 = (int)(minX * 16.0F + 8.0F - 16.0F * ((x0 + x1 + x2 + x3) / 4.0F));
				startY16 = (int)(minY * 16.0F + 8.0F - 16.0F * ((y0 + y1 + y2 + y3) / 4.0F));
				// Texture coordinates start at the texture centre (half size shifted left by 12)
				// and are adjusted by the subpixel Y offset. Shifting right by 4 removes the 1/16
				// scale.
				texBaseU = (this.width >> 1 << 12) + (texStepU * startY16 >> 4);
				texBaseV = (this.height >> 1 << 12) + (texStepV * startY16 >> 4);
				texOffsetU = startX16 * texGradU >> 4;
				texOffsetV = startX16 * texGradV >> 4;
				clipMinX = (int)minX;
				// The stored spans keep the negative sign of minX - maxX and minY - maxY after
				// truncation.
				clipSpanX = (int)spanX;
				clipMinY = (int)minY;
				clipSpanY = (int)spanY;
				return true;
			}
		}
	}

	// Insets the quad by the padding, clips its bounds to the target and sets up fixed-point texture steps; false if nothing is visible.
	boolean setupTriangleB(float x0, float y0, float x1, float y1, float x2, float y2) {
		// Same computation as setupTriangleA: pad inset, fourth corner, clipped box, then
		// fixed-point steps, with the same static writes and the same false return for an empty
		// box.
		int fullWidth = this.padLeft + this.width + this.padRight;
		int fullHeight = this.padTop + this.height + this.padBottom;
		if (fullWidth != this.width || fullHeight != this.height) {
			float uStepX = (x1 - x0) / (float)fullWidth;
			float uStepY = (y1 - y0) / (float)fullWidth;
			float vStepX = (x2 - x0) / (float)fullHeight;
			float vStepY = (y2 - y0) / (float)fullHeight;
			float topX = vStepX * (float)this.padTop;
			float topY = vStepY * (float)this.padTop;
			float leftX = uStepX * (float)this.padLeft;
			float leftY = uStepY * (float)this.padLeft;
			float rightX = -uStepX * (float)this.padRight;
			float rightY = -uStepY * (float)this.padRight;
			float bottomX = -vStepX * (float)this.padBottom;
			float bottomY = -vStepY * (float)this.padBottom;
			x0 += leftX + topX;
			y0 += leftY + topY;
			x1 += rightX + topX;
			y1 += rightY + topY;
			x2 += leftX + bottomX;
			y2 += leftY + bottomY;
		}

		float x3 = x2 + (x1 - x0);
		float y3 = y1 + (y2 - y0);
		float minX;
		float maxX;
		if (x0 < x1) {
			minX = x0;
			maxX = x1;
		} else {
			minX = x1;
			maxX = x0;
		}

		if (x2 < minX) {
			minX = x2;
		}

		if (x3 < minX) {
			minX = x3;
		}

		if (x2 > maxX) {
			maxX = x2;
		}

		if (x3 > maxX) {
			maxX = x3;
		}

		float minY;
		float maxY;
		if (y0 < y1) {
			minY = y0;
			maxY = y1;
		} else {
			minY = y1;
			maxY = y0;
		}

		if (y2 < minY) {
			minY = y2;
		}

		if (y3 < minY) {
			minY = y3;
		}

		if (y2 > maxY) {
			maxY = y2;
		}

		if (y3 > maxY) {
			maxY = y3;
		}

		if (minX < (float)(this.target.clipLeft * 1932310055)) {
			minX = (float)(this.target.clipLeft * 1932310055);
		}

		if (maxX > (float)(this.target.clipRight * 2067650147)) {
			maxX = (float)(this.target.clipRight * 2067650147);
		}

		if (minY < (float)(this.target.clipTop * -802247017)) {
			minY = (float)(this.target.clipTop * -802247017);
		}

		if (maxY > (float)(this.target.clipBottom * 227738345)) {
			maxY = (float)(this.target.clipBottom * 227738345);
		}

		float spanX = minX - maxX;
		if (spanX >= 0.0F) {
			return false;
		} else {
			float spanY = minY - maxY;
			if (spanY >= 0.0F) {
				return false;
			} else {
				lineStride = this.target.width * 1134130981;
				bufferOffset = (int)(minX + (float)((int)minY * lineStride));
				float crossU = (x1 - x0) * (y2 - y0) - (y1 - y0) * (x2 - x0);
				float crossV = (x2 - x0) * (y1 - y0) - (y2 - y0) * (x1 - x0);
				texGradU = (int)(4096.0F * this.width * (y2 - y0) / crossU);
				texGradV = (int)(4096.0F * this.height * (y1 - y0) / crossV);
				texStepU = (int)(4096.0F * this.width * (x2 - x0) / crossV);
				texStepV = (int)(4096.0F * this.height * (x1 - x0) / crossU);
				startX16 = (int)(minX * 16.0F + 8.0F - 16.0F * ((x0 + x1 + x2 + x3) / 4.0F));
				startY16 = (int)(minY * 16.0F + 8.0F - 16.0F * ((y0 + y1 + y2 + y3) / 4.0F));
				texBaseU = (this.width >> 1 << 12) + (texStepU * startY16 >> 4);
				texBaseV = (this.height >> 1 << 12) + (texStepV * startY16 >> 4);
				texOffsetU = startX16 * texGradU >> 4;
				texOffsetV = startX16 * texGradV >> 4;
				clipMinX = (int)minX;
				clipSpanX = (int)spanX;
				clipMinY = (int)minY;
				clipSpanY = (int)spanY;
				return true;
			}
		}
	}

	// Insets the quad by the padding, clips its bounds to the target and sets up fixed-point texture steps; false if nothing is visible.
	boolean setupTriangleD(float x0, float y0, float x1, float y1, float x2, float y2) {
		// Same computation as setupTriangleA. Every triangle and quad method here calls this copy
		// before drawing, so the static state they read comes from it.
		int fullWidth = this.padLeft + this.width + this.padRight;
		int fullHeight = this.padTop + this.height + this.padBottom;
		if (fullWidth != this.width || fullHeight != this.height) {
			float uStepX = (x1 - x0) / (float)fullWidth;
			float uStepY = (y1 - y0) / (float)fullWidth;
			float vStepX = (x2 - x0) / (float)fullHeight;
			float vStepY = (y2 - y0) / (float)fullHeight;
			float topX = vStepX * (float)this.padTop;
			float topY = vStepY * (float)this.padTop;
			float leftX = uStepX * (float)this.padLeft;
			float leftY = uStepY * (float)this.padLeft;
			float rightX = -uStepX * (float)this.padRight;
			float rightY = -uStepY * (float)this.padRight;
			float bottomX = -vStepX * (float)this.padBottom;
			float bottomY = -vStepY * (float)this.padBottom;
			x0 += leftX + topX;
			y0 += leftY + topY;
			x1 += rightX + topX;
			y1 += rightY + topY;
			x2 += leftX + bottomX;
			y2 += leftY + bottomY;
		}

		float x3 = x2 + (x1 - x0);
		float y3 = y1 + (y2 - y0);
		float minX;
		float maxX;
		if (x0 < x1) {
			minX = x0;
			maxX = x1;
		} else {
			minX = x1;
			maxX = x0;
		}

		if (x2 < minX) {
			minX = x2;
		}

		if (x3 < minX) {
			minX = x3;
		}

		if (x2 > maxX) {
			maxX = x2;
		}

		if (x3 > maxX) {
			maxX = x3;
		}

		float minY;
		float maxY;
		if (y0 < y1) {
			minY = y0;
			maxY = y1;
		} else {
			minY = y1;
			maxY = y0;
		}

		if (y2 < minY) {
			minY = y2;
		}

		if (y3 < minY) {
			minY = y3;
		}

		if (y2 > maxY) {
			maxY = y2;
		}

		if (y3 > maxY) {
			maxY = y3;
		}

		if (minX < (float)(this.target.clipLeft * 1932310055)) {
			minX = (float)(this.target.clipLeft * 1932310055);
		}

		if (maxX > (float)(this.target.clipRight * 2067650147)) {
			maxX = (float)(this.target.clipRight * 2067650147);
		}

		if (minY < (float)(this.target.clipTop * -802247017)) {
			minY = (float)(this.target.clipTop * -802247017);
		}

		if (maxY > (float)(this.target.clipBottom * 227738345)) {
			maxY = (float)(this.target.clipBottom * 227738345);
		}

		float spanX = minX - maxX;
		if (spanX >= 0.0F) {
			return false;
		} else {
			float spanY = minY - maxY;
			if (spanY >= 0.0F) {
				return false;
			} else {
				lineStride = this.target.width * 1134130981;
				// minY is truncated before the multiply, so the row is whole while minX keeps its
				// fraction until the final int cast.
				bufferOffset = (int)(minX + (float)((int)minY * lineStride));
				float crossU = (x1 - x0) * (y2 - y0) - (y1 - y0) * (x2 - x0);
				float crossV = (x2 - x0) * (y1 - y0) - (y2 - y0) * (x1 - x0);
				texGradU = (int)(4096.0F * this.width * (y2 - y0) / crossU);
				texGradV = (int)(4096.0F * this.height * (y1 - y0) / crossV);
				texStepU = (int)(4096.0F * this.width * (x2 - x0) / crossV);
				texStepV = (int)(4096.0F * this.height * (x1 - x0) / crossU);
				startX16 = (int)(minX * 16.0F + 8.0F - 16.0F * ((x0 + x1 + x2 + x3) / 4.0F));
				startY16 = (int)(minY * 16.0F + 8.0F - 16.0F * ((y0 + y1 + y2 + y3) / 4.0F));
				// Same centre-plus-offset start as in setupTriangleA. texOffsetU and texOffsetV
				// hold the matching X-direction terms.
				texBaseU = (this.width >> 1 << 12) + (texStepU * startY16 >> 4);
				texBaseV = (this.height >> 1 << 12) + (texStepV * startY16 >> 4);
				texOffsetU = startX16 * texGradU >> 4;
				texOffsetV = startX16 * texGradV >> 4;
				clipMinX = (int)minX;
				clipSpanX = (int)spanX;
				clipMinY = (int)minY;
				clipSpanY = (int)spanY;
				return true;
			}
		}
	}

	/**
	 * Span routines implemented by subclasses. They receive two per-row int tables plus X and Y
	 * offsets, and rasterizeTexturedSpans is the one the mask-based triangle methods call.
	 */
	abstract void rasterizeSpansFlat(int[] texelsA, int[] texelsB, int offsetX, int offsetY);

	abstract void rasterizeTexturedSpans(int[] texelsA, int[] texelsB, int offsetX, int offsetY);

	abstract void rasterizeSpansBlended(int[] texelsA, int[] texelsB, int offsetX, int offsetY);
}
