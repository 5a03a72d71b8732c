/**
 * Draws font glyphs into the int pixel buffer held by a SoftwareRenderer, using one byte mask per
 * char together with per-char sizes and offsets that the constructor stores in parallel arrays.
 * Each draw entry point shifts the pen by the glyph's offsets and clips the glyph rectangle
 * against fontData's four clip bounds. It then hands a start offset and per-row skips for both
 * mask and pixels to a row routine: a plain color fill when the alpha byte is 0xFF, otherwise a
 * per-pixel blend. The styled entry points with a non-null SessionState also cast it to
 * SoftwareClipMask and limit every row to that mask's horizontal span. Two static helpers move
 * values between a ScriptState's stacks and a Widget.
 */
public class SoftwareTextRenderer extends TaggedTextRenderer {
	/**
	 * Read afresh on every draw, so a change to its pixels, width or clip fields applies to the
	 * next char. A null pixels array makes every draw method return without touching anything.
	 */
	SoftwareRenderer fontData;
	/**
	 * One byte per glyph pixel, stored row by row with glyphWidths[ch] bytes per row. Any non-zero
	 * byte means that pixel gets the color, and zero leaves the destination as it is.
	 */
	byte[][] glyphMasks;
	/**
	 * Indexed by the char value itself, as are the other glyph arrays, so a char at or beyond an
	 * array's length throws ArrayIndexOutOfBoundsException.
	 */
	int[] glyphWidths;
	int[] glyphHeights;
	/**
	 * Added to y before clipping, so it moves the glyph box relative to the pen position.
	 */
	int[] glyphOffsetY;
	int[] glyphOffsetX;

	/**
	 * Clips the glyph box to the clip rectangle and fills or blends only the pixels that remain.
	 * The order of the clip steps matters: the top clip runs first because it skips whole mask
	 * rows using the still unclipped glyph width, which is the mask's row length.
	 */
	@Override
	void drawChar(char ch, int x, int y, int color, boolean flag) {
		if (fontData.pixels != null) {
			x += glyphOffsetX[ch];
			y += glyphOffsetY[ch];
			int glyphWidth = glyphWidths[ch];
			int glyphHeight = glyphHeights[ch];
			// Row length of the pixel buffer, derived from fontData.width, and used both to find
			// the start pixel and to step down one row.
			int stride = 1134130981 * fontData.width;
			// Row-major index of the glyph's top-left pixel, before clipping moves it.
			int pixelOffset = x + stride * y;
			// Added after each drawn row so that the pixel index lands under the first drawn
			// column of the next row. The clip steps below keep the rule width + pixelSkip ==
			// stride.
			int pixelSkip = stride - glyphWidth;
			// Zero while unclipped because mask rows follow each other with no gap. Column
			// clipping adds the skipped columns so that width + maskSkip stays equal to the full
			// glyph width.
			int maskSkip =0;
			int maskOffset =0;
			// clip the glyph rectangle against the renderer's clip bounds
			if (y < fontData.clipTop * -802247017) {
				// For example, y = 2 with a top bound of 5 gives 3 skipped rows: height drops by
				// 3, and both offsets move 3 rows down, the mask by 3 * glyphWidth bytes and the
				// pixels by 3 * stride.
				int skippedRows = fontData.clipTop * -802247017 - y;
				glyphHeight -= skippedRows;
				y = fontData.clipTop * -802247017;
				maskOffset += glyphWidth * skippedRows;
				pixelOffset += stride * skippedRows;
			}
			// Cuts the height so that y + glyphHeight ends exactly on the bottom bound. A glyph
			// wholly below the bound ends up with height zero or less and is dropped by the size
			// check.
			if (glyphHeight + y > 227738345 * fontData.clipBottom) {
				glyphHeight -= y + glyphHeight - 227738345 * fontData.clipBottom;
			}
			if (x < fontData.clipLeft * 1932310055) {
				// For example, a glyph 8 wide at x = 3 with a left bound of 5 loses 2 columns,
				// leaving 6. Both offsets move 2 right, and both skips grow by 2 so that each
				// later row also starts 2 columns in.
				int skippedCols = fontData.clipLeft * 1932310055 - x;
				glyphWidth -= skippedCols;
				x = fontData.clipLeft * 1932310055;
				maskOffset += skippedCols;
				pixelOffset += skippedCols;
				maskSkip += skippedCols;
				pixelSkip += skippedCols;
			}
			if (glyphWidth + x > fontData.clipRight * 2067650147) {
				// For example, x = 5 and width 6 against a right bound of 9 gives 2 overflow
				// columns, leaving 4 to draw. The skips grow by 2 so that the next row still
				// starts at the right mask byte and pixel.
				int overflowCols = x + glyphWidth - fontData.clipRight * 2067650147;
				glyphWidth -= overflowCols;
				maskSkip += overflowCols;
				pixelSkip += overflowCols;
			}
			// A glyph fully outside the clip rectangle, or one with no size, leaves a width or
			// height of zero or less and draws nothing.
			if (glyphWidth > 0 && glyphHeight > 0) {
				// alpha 0xFF: plain fill, any other non-zero alpha: blended
				if ((color & ~0xFFFFFF) == -16777216) {
					fillMaskedOpaque(glyphMasks[ch], fontData.pixels, color, maskOffset, pixelOffset, glyphWidth, glyphHeight, pixelSkip, maskSkip);
				} else if ((color & ~0xFFFFFF) != 0) {
					fillMaskedAlpha(glyphMasks[ch], fontData.pixels, color, maskOffset, pixelOffset, glyphWidth, glyphHeight, pixelSkip, maskSkip);
				}
			}
		}
	}

	/**
	 * Blends the color into the glyph's pixels, but on each row only within the span the
	 * SoftwareClipMask gives for that row: it starts at offsetX + rowOffsets[i] and is
	 * rowLengths[i] long, where i = row - offsetY. Rows outside the mask's vertical range are
	 * skipped. Every row, drawn or not, advances the mask by width + maskSkip and the pixels by
	 * width + pixelSkip, so offsets stay aligned with the clipped glyph box set up by the caller.
	 */
	void blendSpriteRows(byte[] mask, int[] pixels, int color, int maskOffset, int pixelOffset, int width, int height, int pixelSkip, int maskSkip, int x, int y, int maskStride, SessionState sprite, int offsetX, int offsetY) {
		SoftwareClipMask spriteSub = (SoftwareClipMask) sprite;
		int[] rowOffsets = spriteSub.rowOffsets;
		int[] rowLengths = spriteSub.rowLengths;
		// The glyph's x measured from the left clip bound, which is the coordinate this method
		// compares with the span starts.
		int relX = x - 1932310055 * fontData.clipLeft;
		int firstRow = y;
		// When the mask begins below the glyph's top, the rows above it are skipped: pixels move
		// by whole buffer rows and the mask by maskStride, the full glyph width.
		if (offsetY > firstRow) {
			firstRow = offsetY;
			pixelOffset += (offsetY - y) * (1134130981 * fontData.width);
			maskOffset += (offsetY - y) * maskStride;
		}
		// The last row is the smaller of the mask's end (offsetY + number of mask rows) and the
		// glyph's end (y + height). If firstRow is not below it, the loop draws nothing.
		int endRow = rowOffsets.length + offsetY < y + height ? rowOffsets.length + offsetY : height + y;
		// Unsigned shift, so the top byte gives an alpha in the range 0..255 even when the color
		// int is negative.
		int alpha = color >>> 24;
		int invAlpha = 255 - alpha;
		for (int row = firstRow; row < endRow; row++) {
			int rowX = offsetX + rowOffsets[row - offsetY];
			int rowLength = rowLengths[row - offsetY];
			int drawLength = width;
			// The span starts left of the glyph. For example, relX = 10, rowX = 7 and rowLength 5
			// gives skipLeft 3, so 2 span columns remain inside the glyph.
			if (relX > rowX) {
				int skipLeft = relX - rowX;
				// The span ends before the glyph starts, so the whole row is skipped with the
				// usual per-row advance.
				if (skipLeft >= rowLength) {
					maskOffset += maskSkip + width;
					pixelOffset += pixelSkip + width;
					continue;
				}
				rowLength -= skipLeft;
			} else {
				// The span starts inside the glyph, or at its left edge. For example, relX = 10,
				// rowX = 12 and width 6 gives startOffset 2: the first 2 columns are passed over
				// and 4 columns remain.
				int startOffset = rowX - relX;
				// The span begins at or past the glyph's right edge, so nothing on this row is
				// drawn.
				if (startOffset >= width) {
					maskOffset += width + maskSkip;
					pixelOffset += pixelSkip + width;
					continue;
				}
				maskOffset += startOffset;
				drawLength -= startOffset;
				pixelOffset += startOffset;
			}
			int skipRight = 0;
			// The draw count is the smaller of what is left of the glyph row and what is left of
			// the span, and any glyph columns after the span go into skipRight. In the startOffset
			// 2 example with rowLength 3: 3 are drawn and 1 is skipped, so 2 + 3 + 1 = 6 = width.
			if (drawLength < rowLength) {
				rowLength = drawLength;
			} else {
				skipRight = drawLength - rowLength;
			}
			for (int k = -rowLength; k < 0; k++) {
				if (mask[maskOffset++] != 0) {
					// Scales red and blue together in one multiply and green in another, masking
					// off the bits that spill below each channel. For example, with alpha 128 the
					// color 0xFF0000 gives 0x7F0000 after the shift, because the >> 8 applies to
					// the whole sum.
					int colorPart = (alpha * (color & 0xFF00FF) & ~0xFF00FF) + (alpha * (color & 0xFF00) & 0xFF0000) >> 8;
					int dstPixel = pixels[pixelOffset];
					pixels[pixelOffset++] = ((invAlpha * (dstPixel & 0xFF00) & 0xFF0000) + ((dstPixel & 0xFF00FF) * invAlpha & ~0xFF00FF) >> 8) + colorPart;
				} else {
					pixelOffset++;
				}
			}
			// Completes the row to the full glyph width and then adds the skips, which brings both
			// offsets to the start of the next row.
			maskOffset += skipRight + maskSkip;
			pixelOffset += skipRight + pixelSkip;
		}
	}

	/**
	 * Writes the color as is wherever the mask byte is non-zero, with no blending. Columns go four
	 * at a time and then one at a time for the remainder; both loops count up from a negative
	 * number toward zero.
	 */
	void fillMaskedOpaque(byte[] mask, int[] pixels, int color, int maskOffset, int pixelOffset, int width, int height, int pixelSkip, int maskSkip) {
		// For example, width 10 gives quadCount -2 (2 groups of 4 pixels) and a width of -2 (2
		// leftover pixels), so all 10 columns are covered.
		int quadCount = -(width >> 2);
		width = -(width & 3);
		for (int row = -height; row < 0; row++) {
			for (int quad = quadCount; quad < 0; quad++) {
				if (mask[maskOffset++] != 0) {
					pixels[pixelOffset++] = color;
				} else {
					pixelOffset++;
				}
				if (mask[maskOffset++] != 0) {
					pixels[pixelOffset++] = color;
				} else {
					pixelOffset++;
				}
				if (mask[maskOffset++] != 0) {
					pixels[pixelOffset++] = color;
				} else {
					pixelOffset++;
				}
				if (mask[maskOffset++] != 0) {
					pixels[pixelOffset++] = color;
				} else {
					pixelOffset++;
				}
			}
			for (int rem = width; rem < 0; rem++) {
				if (mask[maskOffset++] != 0) {
					pixels[pixelOffset++] = color;
				} else {
					pixelOffset++;
				}
			}
			// Skips are added after the row's pixels have been written, as drawChar's setup
			// expects.
			pixelOffset += pixelSkip;
			maskOffset += maskSkip;
		}
	}

	/**
	 * Blends the color into each masked pixel as (color * alpha + dst * (255 - alpha)) >> 8 per
	 * channel, with red and blue worked out in one int and green in another.
	 */
	void fillMaskedAlpha(byte[] mask, int[] pixels, int color, int maskOffset, int pixelOffset, int width, int height, int pixelSkip, int maskSkip) {
		int alpha = color >>> 24;
		int invAlpha = 255 - alpha;
		for (int row = -height; row < 0; row++) {
			for (int col = -width; col < 0; col++) {
				if (mask[maskOffset++] != 0) {
					// Worked example: alpha 128 over a destination of 0x0000FF gives 0x7F0000 from
					// the color plus 0x00007E from the destination, so 0x7F007E.
					int srcPart = ((color & 0xFF00) * alpha & 0xFF0000) + ((color & 0xFF00FF) * alpha & ~0xFF00FF) >> 8;
					int dst = pixels[pixelOffset];
					pixels[pixelOffset++] = srcPart + (((dst & 0xFF00) * invAlpha & 0xFF0000) + ((dst & 0xFF00FF) * invAlpha & ~0xFF00FF) >> 8);
				} else {
					pixelOffset++;
				}
			}
			pixelOffset += pixelSkip;
			maskOffset += maskSkip;
		}
	}

	/**
	 * With a null sprite this hands off to drawChar. Otherwise it does the same offset and clip
	 * steps as drawChar, then passes the glyph's full width as the mask stride so that the row
	 * routine can skip rows above the mask.
	 */
	@Override
	void drawCharStyled(char ch, int x, int y, int color, boolean flag, SessionState sprite, int offsetX, int offsetY) {
		if (fontData.pixels != null) {
			if (sprite == null) {
				drawChar(ch, x, y, color, flag);
			} else {
				x += glyphOffsetX[ch];
				y += glyphOffsetY[ch];
				int glyphWidth = glyphWidths[ch];
				int glyphHeight = glyphHeights[ch];
				int stride = 1134130981 * fontData.width;
				int pixelOffset = y * stride + x;
				int pixelSkip = stride - glyphWidth;
				int maskSkip = 0;
				int maskOffset = 0;
				if (y < -802247017 * fontData.clipTop) {
					int clippedRows = fontData.clipTop * -802247017 - y;
					glyphHeight -= clippedRows;
					y = fontData.clipTop * -802247017;
					maskOffset += glyphWidth * clippedRows;
					pixelOffset += clippedRows * stride;
				}
				if (y + glyphHeight > 227738345 * fontData.clipBottom) {
					glyphHeight -= y + glyphHeight - fontData.clipBottom * 227738345;
				}
				if (x < fontData.clipLeft * 1932310055) {
					int clippedCols = fontData.clipLeft * 1932310055 - x;
					glyphWidth -= clippedCols;
					x = 1932310055 * fontData.clipLeft;
					maskOffset += clippedCols;
					pixelOffset += clippedCols;
					maskSkip += clippedCols;
					pixelSkip += clippedCols;
				}
				if (glyphWidth + x > fontData.clipRight * 2067650147) {
					int overflowCols = x + glyphWidth - fontData.clipRight * 2067650147;
					glyphWidth -= overflowCols;
					maskSkip += overflowCols;
					pixelSkip += overflowCols;
				}
				if (glyphWidth > 0 && glyphHeight > 0) {
					// Only an alpha byte of 0xFF takes the plain fill. Every other alpha,
					// including zero, goes to the blend routine.
					if (-16777216 == (color & ~0xFFFFFF)) {
						// glyphWidths[ch] is passed apart from the clipped glyphWidth because
						// skipping whole mask rows needs the unclipped row length.
						fillSpriteRowsClipped(glyphMasks[ch], fontData.pixels, color, maskOffset, pixelOffset, glyphWidth, glyphHeight, pixelSkip, maskSkip, x, y, glyphWidths[ch], sprite, offsetX, offsetY);
					} else {
						blendSpriteRowsShifted(glyphMasks[ch], fontData.pixels, color, maskOffset, pixelOffset, glyphWidth, glyphHeight, pixelSkip, maskSkip, x, y, glyphWidths[ch], sprite, offsetX, offsetY);
					}
				}
			}
		}
	}

	/**
	 * Span-limited blend with the same steps and arithmetic as blendSpriteRows.
	 */
	void blendSpriteRowsAlt(byte[] mask, int[] pixels, int color, int maskOffset, int pixelOffset, int width, int height, int pixelSkip, int maskSkip, int x, int y, int maskStride, SessionState sprite, int offsetX, int offsetY) {
		SoftwareClipMask spriteSub = (SoftwareClipMask) sprite;
		int[] rowOffsets = spriteSub.rowOffsets;
		int[] rowLengths = spriteSub.rowLengths;
		int relX = x - 1932310055 * fontData.clipLeft;
		int firstRow = y;
		if (offsetY > firstRow) {
			firstRow = offsetY;
			pixelOffset += (offsetY - y) * (1134130981 * fontData.width);
			maskOffset += (offsetY - y) * maskStride;
		}
		int endRow = rowOffsets.length + offsetY < y + height ? rowOffsets.length + offsetY : height + y;
		int alpha = color >>> 24;
		int invAlpha = 255 - alpha;
		for (int row = firstRow; row < endRow; row++) {
			int rowX = offsetX + rowOffsets[row - offsetY];
			int rowLength = rowLengths[row - offsetY];
			int drawLength = width;
			if (relX > rowX) {
				int skipLeft = relX - rowX;
				if (skipLeft >= rowLength) {
					maskOffset += maskSkip + width;
					pixelOffset += pixelSkip + width;
					continue;
				}
				rowLength -= skipLeft;
			} else {
				int startOffset = rowX - relX;
				if (startOffset >= width) {
					maskOffset += width + maskSkip;
					pixelOffset += pixelSkip + width;
					continue;
				}
				maskOffset += startOffset;
				drawLength -= startOffset;
				pixelOffset += startOffset;
			}
			int skipRight = 0;
			if (drawLength < rowLength) {
				rowLength = drawLength;
			} else {
				skipRight = drawLength - rowLength;
			}
			for (int k = -rowLength; k < 0; k++) {
				if (mask[maskOffset++] != 0) {
					int colorPart = (alpha * (color & 0xFF00FF) & ~0xFF00FF) + (alpha * (color & 0xFF00) & 0xFF0000) >> 8;
					int dstPixel = pixels[pixelOffset];
					pixels[pixelOffset++] = ((invAlpha * (dstPixel & 0xFF00) & 0xFF0000) + ((dstPixel & 0xFF00FF) * invAlpha & ~0xFF00FF) >> 8) + colorPart;
				} else {
					pixelOffset++;
				}
			}
			maskOffset += skipRight + maskSkip;
			pixelOffset += skipRight + pixelSkip;
		}
	}

	/**
	 * Plain masked fill with the same four-at-a-time loop as fillMaskedOpaque.
	 */
	void fillMaskedRows(byte[] mask, int[] pixels, int color, int maskOffset, int pixelOffset, int width, int height, int pixelSkip, int maskSkip) {
		int quadCount = -(width >> 2);
		width = -(width & 3);
		for (int row = -height; row < 0; row++) {
			for (int quad = quadCount; quad < 0; quad++) {
				if (mask[maskOffset++] != 0) {
					pixels[pixelOffset++] = color;
				} else {
					pixelOffset++;
				}
				if (mask[maskOffset++] != 0) {
					pixels[pixelOffset++] = color;
				} else {
					pixelOffset++;
				}
				if (mask[maskOffset++] != 0) {
					pixels[pixelOffset++] = color;
				} else {
					pixelOffset++;
				}
				if (mask[maskOffset++] != 0) {
					pixels[pixelOffset++] = color;
				} else {
					pixelOffset++;
				}
			}
			for (int rem = width; rem < 0; rem++) {
				if (mask[maskOffset++] != 0) {
					pixels[pixelOffset++] = color;
				} else {
					pixelOffset++;
				}
			}
			pixelOffset += pixelSkip;
			maskOffset += maskSkip;
		}
	}

	/**
	 * Span-limited plain fill, so the color is written without blending. Unlike the blend
	 * routines, it compares spans with x itself rather than with x measured from the left clip
	 * bound.
	 */
	void fillSpriteRows(byte[] mask, int[] pixels, int color, int maskOffset, int pixelOffset, int width, int height, int pixelSkip, int maskSkip, int x, int y, int maskStride, SessionState sprite, int offsetX, int offsetY) {
		SoftwareClipMask spriteSub = (SoftwareClipMask) sprite;
		int[] rowOffsets = spriteSub.rowOffsets;
		int[] rowLengths = spriteSub.rowLengths;
		int firstRow = y;
		if (offsetY > firstRow) {
			firstRow = offsetY;
			pixelOffset += (offsetY - y) * (1134130981 * fontData.width);
			maskOffset += (offsetY - y) * maskStride;
		}
		// The smaller of the mask's end row and the glyph's end row, which stops rowOffsets from
		// being read past its length.
		int endRow = rowOffsets.length + offsetY < y + height ? offsetY + rowOffsets.length : height + y;
		for (int row = firstRow; row < endRow; row++) {
			int rowX = offsetX + rowOffsets[row - offsetY];
			int rowLength = rowLengths[row - offsetY];
			int drawLength = width;
			// For example, x = 10, rowX = 7 and rowLength 5 gives 2 span columns left, drawn from
			// the glyph's left edge.
			if (x > rowX) {
				int skipLeft = x - rowX;
				if (skipLeft >= rowLength) {
					maskOffset += width + maskSkip;
					pixelOffset += width + pixelSkip;
					continue;
				}
				rowLength -= skipLeft;
			} else {
				int startOffset = rowX - x;
				// A span starting at or beyond the glyph's right edge leaves the row untouched but
				// still advances both offsets.
				if (startOffset >= width) {
					maskOffset += maskSkip + width;
					pixelOffset += width + pixelSkip;
					continue;
				}
				maskOffset += startOffset;
				drawLength -= startOffset;
				pixelOffset += startOffset;
			}
			// Glyph columns to the right of the span's end, passed over so that the next row
			// starts aligned.
			int tail = 0;
			if (drawLength < rowLength) {
				rowLength = drawLength;
			} else {
				tail = drawLength - rowLength;
			}
			for (int k = 0; k < rowLength; k++) {
				if (mask[maskOffset++] != 0) {
					pixels[pixelOffset++] = color;
				} else {
					pixelOffset++;
				}
			}
			maskOffset += tail + maskSkip;
			pixelOffset += tail + pixelSkip;
		}
	}

	/**
	 * Span-limited plain fill with the same steps as fillSpriteRows.
	 */
	void fillSpriteRowsAlt(byte[] mask, int[] pixels, int color, int maskOffset, int pixelOffset, int width, int height, int pixelSkip, int maskSkip, int x, int y, int maskStride, SessionState sprite, int offsetX, int offsetY) {
		SoftwareClipMask spriteSub = (SoftwareClipMask) sprite;
		int[] rowOffsets = spriteSub.rowOffsets;
		int[] rowLengths = spriteSub.rowLengths;
		int firstRow = y;
		if (offsetY > firstRow) {
			firstRow = offsetY;
			pixelOffset += (offsetY - y) * (1134130981 * fontData.width);
			maskOffset += (offsetY - y) * maskStride;
		}
		int endRow = rowOffsets.length + offsetY < y + height ? offsetY + rowOffsets.length : height + y;
		for (int row = firstRow; row < endRow; row++) {
			int rowX = offsetX + rowOffsets[row - offsetY];
			int rowLength = rowLengths[row - offsetY];
			int drawLength = width;
			if (x > rowX) {
				int skipLeft = x - rowX;
				if (skipLeft >= rowLength) {
					maskOffset += width + maskSkip;
					pixelOffset += width + pixelSkip;
					continue;
				}
				rowLength -= skipLeft;
			} else {
				int startOffset = rowX - x;
				if (startOffset >= width) {
					maskOffset += maskSkip + width;
					pixelOffset += width + pixelSkip;
					continue;
				}
				maskOffset += startOffset;
				drawLength -= startOffset;
				pixelOffset += startOffset;
			}
			int tail = 0;
			if (drawLength < rowLength) {
				rowLength = drawLength;
			} else {
				tail = drawLength - rowLength;
			}
			for (int k = 0; k < rowLength; k++) {
				if (mask[maskOffset++] != 0) {
					pixels[pixelOffset++] = color;
				} else {
					pixelOffset++;
				}
			}
			maskOffset += tail + maskSkip;
			pixelOffset += tail + pixelSkip;
		}
	}

	/**
	 * Span-limited blend with the same steps and arithmetic as blendSpriteRows.
	 */
	void blendSpriteRowsClipped(byte[] mask, int[] pixels, int color, int maskOffset, int pixelOffset, int width, int height, int pixelSkip, int maskSkip, int x, int y, int maskStride, SessionState sprite, int offsetX, int offsetY) {
		SoftwareClipMask spriteSub = (SoftwareClipMask) sprite;
		int[] rowOffsets = spriteSub.rowOffsets;
		int[] rowLengths = spriteSub.rowLengths;
		int relX = x - 1932310055 * fontData.clipLeft;
		int firstRow = y;
		if (offsetY > firstRow) {
			firstRow = offsetY;
			pixelOffset += (offsetY - y) * (1134130981 * fontData.width);
			maskOffset += (offsetY - y) * maskStride;
		}
		int endRow = rowOffsets.length + offsetY < y + height ? rowOffsets.length + offsetY : height + y;
		int alpha = color >>> 24;
		int invAlpha = 255 - alpha;
		for (int row = firstRow; row < endRow; row++) {
			int rowX = offsetX + rowOffsets[row - offsetY];
			int rowLength = rowLengths[row - offsetY];
			int drawLength = width;
			if (relX > rowX) {
				int skipLeft = relX - rowX;
				if (skipLeft >= rowLength) {
					maskOffset += maskSkip + width;
					pixelOffset += pixelSkip + width;
					continue;
				}
				rowLength -= skipLeft;
			} else {
				int startOffset = rowX - relX;
				if (startOffset >= width) {
					maskOffset += width + maskSkip;
					pixelOffset += pixelSkip + width;
					continue;
				}
				maskOffset += startOffset;
				drawLength -= startOffset;
				pixelOffset += startOffset;
			}
			int skipRight = 0;
			if (drawLength < rowLength) {
				rowLength = drawLength;
			} else {
				skipRight = drawLength - rowLength;
			}
			for (int k = -rowLength; k < 0; k++) {
				if (mask[maskOffset++] != 0) {
					int colorPart = (alpha * (color & 0xFF00FF) & ~0xFF00FF) + (alpha * (color & 0xFF00) & 0xFF0000) >> 8;
					int dstPixel = pixels[pixelOffset];
					pixels[pixelOffset++] = ((invAlpha * (dstPixel & 0xFF00) & 0xFF0000) + ((dstPixel & 0xFF00FF) * invAlpha & ~0xFF00FF) >> 8) + colorPart;
				} else {
					pixelOffset++;
				}
			}
			maskOffset += skipRight + maskSkip;
			pixelOffset += skipRight + pixelSkip;
		}
	}

	/**
	 * The blend routine called by every styled draw method for any alpha other than 0xFF. Its
	 * steps and arithmetic match blendSpriteRows.
	 */
	void blendSpriteRowsShifted(byte[] mask, int[] pixels, int color, int maskOffset, int pixelOffset, int width, int height, int pixelSkip, int maskSkip, int x, int y, int maskStride, SessionState sprite, int offsetX, int offsetY) {
		SoftwareClipMask spriteSub = (SoftwareClipMask) sprite;
		int[] rowOffsets = spriteSub.rowOffsets;
		int[] rowLengths = spriteSub.rowLengths;
		int relX = x - 1932310055 * fontData.clipLeft;
		int firstRow = y;
		if (offsetY > firstRow) {
			firstRow = offsetY;
			pixelOffset += (offsetY - y) * (1134130981 * fontData.width);
			maskOffset += (offsetY - y) * maskStride;
		}
		int endRow = rowOffsets.length + offsetY < y + height ? rowOffsets.length + offsetY : height + y;
		int alpha = color >>> 24;
		int invAlpha = 255 - alpha;
		for (int row = firstRow; row < endRow; row++) {
			int rowX = offsetX + rowOffsets[row - offsetY];
			int rowLength = rowLengths[row - offsetY];
			int drawLength = width;
			if (relX > rowX) {
				int skipLeft = relX - rowX;
				if (skipLeft >= rowLength) {
					maskOffset += maskSkip + width;
					pixelOffset += pixelSkip + width;
					continue;
				}
				rowLength -= skipLeft;
			} else {
				int startOffset = rowX - relX;
				if (startOffset >= width) {
					maskOffset += width + maskSkip;
					pixelOffset += pixelSkip + width;
					continue;
				}
				maskOffset += startOffset;
				drawLength -= startOffset;
				pixelOffset += startOffset;
			}
			int skipRight = 0;
			if (drawLength < rowLength) {
				rowLength = drawLength;
			} else {
				skipRight = drawLength - rowLength;
			}
			for (int k = -rowLength; k < 0; k++) {
				if (mask[maskOffset++] != 0) {
					int colorPart = (alpha * (color & 0xFF00FF) & ~0xFF00FF) + (alpha * (color & 0xFF00) & 0xFF0000) >> 8;
					int dstPixel = pixels[pixelOffset];
					pixels[pixelOffset++] = ((invAlpha * (dstPixel & 0xFF00) & 0xFF0000) + ((dstPixel & 0xFF00FF) * invAlpha & ~0xFF00FF) >> 8) + colorPart;
				} else {
					pixelOffset++;
				}
			}
			maskOffset += skipRight + maskSkip;
			pixelOffset += skipRight + pixelSkip;
		}
	}

	/**
	 * The opaque routine called by every styled draw method. Its steps match fillSpriteRows,
	 * comparing spans with x itself.
	 */
	void fillSpriteRowsClipped(byte[] mask, int[] pixels, int color, int maskOffset, int pixelOffset, int width, int height, int pixelSkip, int maskSkip, int x, int y, int maskStride, SessionState sprite, int offsetX, int offsetY) {
		SoftwareClipMask spriteSub = (SoftwareClipMask) sprite;
		int[] rowOffsets = spriteSub.rowOffsets;
		int[] rowLengths = spriteSub.rowLengths;
		int firstRow = y;
		if (offsetY > firstRow) {
			firstRow = offsetY;
			pixelOffset += (offsetY - y) * (1134130981 * fontData.width);
			maskOffset += (offsetY - y) * maskStride;
		}
		int endRow = rowOffsets.length + offsetY < y + height ? offsetY + rowOffsets.length : height + y;
		for (int row = firstRow; row < endRow; row++) {
			int rowX = offsetX + rowOffsets[row - offsetY];
			int rowLength = rowLengths[row - offsetY];
			int drawLength = width;
			if (x > rowX) {
				int skipLeft = x - rowX;
				if (skipLeft >= rowLength) {
					maskOffset += width + maskSkip;
					pixelOffset += width + pixelSkip;
					continue;
				}
				rowLength -= skipLeft;
			} else {
				int startOffset = rowX - x;
				if (startOffset >= width) {
					maskOffset += maskSkip + width;
					pixelOffset += width + pixelSkip;
					continue;
				}
				maskOffset += startOffset;
				drawLength -= startOffset;
				pixelOffset += startOffset;
			}
			int tail = 0;
			if (drawLength < rowLength) {
				rowLength = drawLength;
			} else {
				tail = drawLength - rowLength;
			}
			for (int k = 0; k < rowLength; k++) {
				if (mask[maskOffset++] != 0) {
					pixels[pixelOffset++] = color;
				} else {
					pixelOffset++;
				}
			}
			maskOffset += tail + maskSkip;
			pixelOffset += tail + pixelSkip;
		}
	}

	/**
	 * Keeps widths and heights as given and pulls the mask and offsets out of each ArchiveEntry.
	 * All these arrays are indexed by the same char, so they need at least the same length. A null
	 * entry in glyphs fails here.
	 */
	SoftwareTextRenderer(SoftwareRenderer fontData, Font3 font, ArchiveEntry[] glyphs, int[] widths, int[] heights) {
		super(fontData, font);
		this.fontData = fontData;
		glyphWidths = widths;
		glyphHeights = heights;
		glyphMasks = new byte[glyphs.length][];
		glyphOffsetY = new int[glyphs.length];
		glyphOffsetX = new int[glyphs.length];
		for (int index = 0; index < glyphs.length; index++) {
			// Stores a reference to the entry's own indices array, so later writes to that array
			// change what gets drawn.
			glyphMasks[index] = glyphs[index].indices;
			glyphOffsetY[index] = glyphs[index].offsetY;
			glyphOffsetX[index] = glyphs[index].offsetX;
		}
	}

	/**
	 * Same offset, clip and alpha dispatch as drawChar: alpha 0xFF fills, other non-zero alpha
	 * blends, and zero alpha draws nothing.
	 */
	@Override
	void drawGlyph(char ch, int x, int y, int color, boolean flag) {
		if (fontData.pixels != null) {
			x += glyphOffsetX[ch];
			y += glyphOffsetY[ch];
			int glyphWidth = glyphWidths[ch];
			int glyphHeight = glyphHeights[ch];
			int stride = 1134130981 * fontData.width;
			int pixelOffset = x + stride * y;
			int pixelSkip = stride - glyphWidth;
			int maskSkip =0;
			int maskOffset =0;
			if (y < fontData.clipTop * -802247017) {
				int skippedRows = fontData.clipTop * -802247017 - y;
				glyphHeight -= skippedRows;
				y = fontData.clipTop * -802247017;
				maskOffset += glyphWidth * skippedRows;
				pixelOffset += stride * skippedRows;
			}
			if (glyphHeight + y > 227738345 * fontData.clipBottom) {
				glyphHeight -= y + glyphHeight - 227738345 * fontData.clipBottom;
			}
			if (x < fontData.clipLeft * 1932310055) {
				int skippedCols = fontData.clipLeft * 1932310055 - x;
				glyphWidth -= skippedCols;
				x = fontData.clipLeft * 1932310055;
				maskOffset += skippedCols;
				pixelOffset += skippedCols;
				maskSkip += skippedCols;
				pixelSkip += skippedCols;
			}
			if (glyphWidth + x > fontData.clipRight * 2067650147) {
				int overflowCols = x + glyphWidth - fontData.clipRight * 2067650147;
				glyphWidth -= overflowCols;
				maskSkip += overflowCols;
				pixelSkip += overflowCols;
			}
			if (glyphWidth > 0 && glyphHeight > 0) {
				if ((color & ~0xFFFFFF) == -16777216) {
					fillMaskedOpaque(glyphMasks[ch], fontData.pixels, color, maskOffset, pixelOffset, glyphWidth, glyphHeight, pixelSkip, maskSkip);
				} else if ((color & ~0xFFFFFF) != 0) {
					fillMaskedAlpha(glyphMasks[ch], fontData.pixels, color, maskOffset, pixelOffset, glyphWidth, glyphHeight, pixelSkip, maskSkip);
				}
			}
		}
	}

	/**
	 * Same steps as drawCharStyled.
	 */
	@Override
	void drawCharStyledB(char ch, int x, int y, int color, boolean flag, SessionState sprite, int offsetX, int offsetY) {
		if (fontData.pixels != null) {
			if (sprite == null) {
				// A null sprite falls back to drawChar, which skips zero-alpha colors; with a
				// sprite, even alpha zero goes to the blend path.
				drawChar(ch, x, y, color, flag);
			} else {
				x += glyphOffsetX[ch];
				y += glyphOffsetY[ch];
				int glyphWidth = glyphWidths[ch];
				int glyphHeight = glyphHeights[ch];
				int stride = 1134130981 * fontData.width;
				int pixelOffset = y * stride + x;
				int pixelSkip = stride - glyphWidth;
				int maskSkip = 0;
				int maskOffset = 0;
				if (y < -802247017 * fontData.clipTop) {
					int clippedRows = fontData.clipTop * -802247017 - y;
					glyphHeight -= clippedRows;
					y = fontData.clipTop * -802247017;
					maskOffset += glyphWidth * clippedRows;
					pixelOffset += clippedRows * stride;
				}
				if (y + glyphHeight > 227738345 * fontData.clipBottom) {
					glyphHeight -= y + glyphHeight - fontData.clipBottom * 227738345;
				}
				if (x < fontData.clipLeft * 1932310055) {
					int clippedCols = fontData.clipLeft * 1932310055 - x;
					glyphWidth -= clippedCols;
					x = 1932310055 * fontData.clipLeft;
					maskOffset += clippedCols;
					pixelOffset += clippedCols;
					maskSkip += clippedCols;
					pixelSkip += clippedCols;
				}
				if (glyphWidth + x > fontData.clipRight * 2067650147) {
					int overflowCols = x + glyphWidth - fontData.clipRight * 2067650147;
					glyphWidth -= overflowCols;
					maskSkip += overflowCols;
					pixelSkip += overflowCols;
				}
				if (glyphWidth > 0 && glyphHeight > 0) {
					if (-16777216 == (color & ~0xFFFFFF)) {
						// Alpha 0xFF fills within the spans, and any other alpha blends through
						// blendSpriteRowsShifted.
						fillSpriteRowsClipped(glyphMasks[ch], fontData.pixels, color, maskOffset, pixelOffset, glyphWidth, glyphHeight, pixelSkip, maskSkip, x, y, glyphWidths[ch], sprite, offsetX, offsetY);
					} else {
						blendSpriteRowsShifted(glyphMasks[ch], fontData.pixels, color, maskOffset, pixelOffset, glyphWidth, glyphHeight, pixelSkip, maskSkip, x, y, glyphWidths[ch], sprite, offsetX, offsetY);
					}
				}
			}
		}
	}

	/**
	 * Same steps as drawCharStyled.
	 */
	@Override
	void drawCharStyledC(char ch, int x, int y, int color, boolean flag, SessionState sprite, int offsetX, int offsetY) {
		if (fontData.pixels != null) {
			if (sprite == null) {
				// With no sprite, drawing goes through drawChar's clipping and dispatch instead of
				// the span-limited routines.
				drawChar(ch, x, y, color, flag);
			} else {
				x += glyphOffsetX[ch];
				y += glyphOffsetY[ch];
				int glyphWidth = glyphWidths[ch];
				int glyphHeight = glyphHeights[ch];
				int stride = 1134130981 * fontData.width;
				int pixelOffset = y * stride + x;
				int pixelSkip = stride - glyphWidth;
				int maskSkip = 0;
				int maskOffset = 0;
				if (y < -802247017 * fontData.clipTop) {
					int clippedRows = fontData.clipTop * -802247017 - y;
					glyphHeight -= clippedRows;
					y = fontData.clipTop * -802247017;
					maskOffset += glyphWidth * clippedRows;
					pixelOffset += clippedRows * stride;
				}
				if (y + glyphHeight > 227738345 * fontData.clipBottom) {
					glyphHeight -= y + glyphHeight - fontData.clipBottom * 227738345;
				}
				if (x < fontData.clipLeft * 1932310055) {
					int clippedCols = fontData.clipLeft * 1932310055 - x;
					glyphWidth -= clippedCols;
					x = 1932310055 * fontData.clipLeft;
					maskOffset += clippedCols;
					pixelOffset += clippedCols;
					maskSkip += clippedCols;
					pixelSkip += clippedCols;
				}
				if (glyphWidth + x > fontData.clipRight * 2067650147) {
					int overflowCols = x + glyphWidth - fontData.clipRight * 2067650147;
					glyphWidth -= overflowCols;
					maskSkip += overflowCols;
					pixelSkip += overflowCols;
				}
				if (glyphWidth > 0 && glyphHeight > 0) {
					if (-16777216 == (color & ~0xFFFFFF)) {
						fillSpriteRowsClipped(glyphMasks[ch], fontData.pixels, color, maskOffset, pixelOffset, glyphWidth, glyphHeight, pixelSkip, maskSkip, x, y, glyphWidths[ch], sprite, offsetX, offsetY);
					} else {
						blendSpriteRowsShifted(glyphMasks[ch], fontData.pixels, color, maskOffset, pixelOffset, glyphWidth, glyphHeight, pixelSkip, maskSkip, x, y, glyphWidths[ch], sprite, offsetX, offsetY);
					}
				}
			}
		}
	}

	/**
	 * Same steps as drawCharStyled.
	 */
	@Override
	void drawCharStyledD(char ch, int x, int y, int color, boolean flag, SessionState sprite, int offsetX, int offsetY) {
		if (fontData.pixels != null) {
			if (sprite == null) {
				// A null sprite means plain drawChar output with no span limits.
				drawChar(ch, x, y, color, flag);
			} else {
				x += glyphOffsetX[ch];
				y += glyphOffsetY[ch];
				int glyphWidth = glyphWidths[ch];
				int glyphHeight = glyphHeights[ch];
				int stride = 1134130981 * fontData.width;
				int pixelOffset = y * stride + x;
				int pixelSkip = stride - glyphWidth;
				int maskSkip = 0;
				int maskOffset = 0;
				if (y < -802247017 * fontData.clipTop) {
					int clippedRows = fontData.clipTop * -802247017 - y;
					glyphHeight -= clippedRows;
					y = fontData.clipTop * -802247017;
					maskOffset += glyphWidth * clippedRows;
					pixelOffset += clippedRows * stride;
				}
				if (y + glyphHeight > 227738345 * fontData.clipBottom) {
					glyphHeight -= y + glyphHeight - fontData.clipBottom * 227738345;
				}
				if (x < fontData.clipLeft * 1932310055) {
					int clippedCols = fontData.clipLeft * 1932310055 - x;
					glyphWidth -= clippedCols;
					x = 1932310055 * fontData.clipLeft;
					maskOffset += clippedCols;
					pixelOffset += clippedCols;
					maskSkip += clippedCols;
					pixelSkip += clippedCols;
				}
				if (glyphWidth + x > fontData.clipRight * 2067650147) {
					int overflowCols = x + glyphWidth - fontData.clipRight * 2067650147;
					glyphWidth -= overflowCols;
					maskSkip += overflowCols;
					pixelSkip += overflowCols;
				}
				if (glyphWidth > 0 && glyphHeight > 0) {
					if (-16777216 == (color & ~0xFFFFFF)) {
						fillSpriteRowsClipped(glyphMasks[ch], fontData.pixels, color, maskOffset, pixelOffset, glyphWidth, glyphHeight, pixelSkip, maskSkip, x, y, glyphWidths[ch], sprite, offsetX, offsetY);
					} else {
						blendSpriteRowsShifted(glyphMasks[ch], fontData.pixels, color, maskOffset, pixelOffset, glyphWidth, glyphHeight, pixelSkip, maskSkip, x, y, glyphWidths[ch], sprite, offsetX, offsetY);
					}
				}
			}
		}
	}

	/**
	 * Span-limited blend with the same steps and arithmetic as blendSpriteRows.
	 */
	void fillMaskedRowsShifted(byte[] mask, int[] pixels, int color, int maskOffset, int pixelOffset, int width, int height, int pixelSkip, int maskSkip, int x, int y, int maskStride, SessionState sprite, int offsetX, int offsetY) {
		SoftwareClipMask spriteSub = (SoftwareClipMask) sprite;
		int[] rowOffsets = spriteSub.rowOffsets;
		int[] rowLengths = spriteSub.rowLengths;
		int relX = x - 1932310055 * fontData.clipLeft;
		int firstRow = y;
		if (offsetY > firstRow) {
			firstRow = offsetY;
			pixelOffset += (offsetY - y) * (1134130981 * fontData.width);
			maskOffset += (offsetY - y) * maskStride;
		}
		int endRow = rowOffsets.length + offsetY < y + height ? rowOffsets.length + offsetY : height + y;
		int alpha = color >>> 24;
		int invAlpha = 255 - alpha;
		for (int row = firstRow; row < endRow; row++) {
			int rowX = offsetX + rowOffsets[row - offsetY];
			int rowLength = rowLengths[row - offsetY];
			int drawLength = width;
			if (relX > rowX) {
				int skipLeft = relX - rowX;
				if (skipLeft >= rowLength) {
					maskOffset += maskSkip + width;
					pixelOffset += pixelSkip + width;
					continue;
				}
				rowLength -= skipLeft;
			} else {
				int startOffset = rowX - relX;
				if (startOffset >= width) {
					maskOffset += width + maskSkip;
					pixelOffset += pixelSkip + width;
					continue;
				}
				maskOffset += startOffset;
				drawLength -= startOffset;
				pixelOffset += startOffset;
			}
			int skipRight = 0;
			if (drawLength < rowLength) {
				rowLength = drawLength;
			} else {
				skipRight = drawLength - rowLength;
			}
			for (int k = -rowLength; k < 0; k++) {
				if (mask[maskOffset++] != 0) {
					int colorPart = (alpha * (color & 0xFF00FF) & ~0xFF00FF) + (alpha * (color & 0xFF00) & 0xFF0000) >> 8;
					int dstPixel = pixels[pixelOffset];
					pixels[pixelOffset++] = ((invAlpha * (dstPixel & 0xFF00) & 0xFF0000) + ((dstPixel & 0xFF00FF) * invAlpha & ~0xFF00FF) >> 8) + colorPart;
				} else {
					pixelOffset++;
				}
			}
			maskOffset += skipRight + maskSkip;
			pixelOffset += skipRight + pixelSkip;
		}
	}

	/**
	 * Returns the shared loader held by LibraryLoader. Throws IllegalStateException when none has
	 * been set.
	 */
	public static PoolData getSharedCanvas(int verifyId) {
		if (LibraryLoader.sharedLoader == null) {
			throw new IllegalStateException("");
		}
		return LibraryLoader.sharedLoader;
	}

	/**
	 * Takes the int just below the new int-stack size as an index into the running script's
	 * objectOperands, and writes that operand into the object-stack slot worked out from the
	 * increased object-stack size.
	 */
	static final void pushStringConstant(ScriptState state, byte dummy) {
		int index = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		state.objectStack[(state.objectStackSize += 1803340247)
				* -443336217 - 1] = state.script.objectOperands[index];
	}

	/**
	 * Drops the int stack size and then reads the two ints at the new top. It stores them, after
	 * the multiplications shown, into animMinA and animMinC.
	 */
	static final void setWidgetTargetAndRefresh(Widget widget, WidgetArray widgets, ScriptState state, byte dummy) {
		state.intStackSize -= -1140365234;
		widget.animMinA = 506877913 * state.intStack[state.intStackSize * 2028895127];
		widget.animMinC = state.intStack[1 + state.intStackSize * 2028895127] * -293350991;
		// Runs after both fields are written, so any work done in markEntityUpdated sees the new
		// values.
		FullScreenHelper.markEntityUpdated(widget, -1631769738);
		// Only when the widget's computed type value is zero is IndexedTriggerEffect.sendSelection
		// called with the widget array and a false flag.
		if (widget.type * 636438009 == 0) {
			IndexedTriggerEffect.sendSelection(widgets, widget, false, 1205808795);
		}
	}
}
