/**
 * Rasterizes triangles into a one-byte-per-pixel mask, setting each covered byte to 1. The
 * constructor sizes the buffer, setEdgeBounds stores the row stride in stepX, and each fill method
 * sorts the three vertices by y through nested branches. It then walks two edges at a time in
 * 16.16 fixed point and hands each row's span to fillSpan. The fills and clears share the pixels
 * array and stepX. setEdgeBounds should run before any fill, because stepX starts at 0 and would
 * put every row at offset 0. The clear methods reset the whole mask to 0.
 */
public class ByteRasterMask extends RasterMask {
	int originX;
	/**
	 * Row stride in bytes, set to x1 - x0 by setEdgeBounds. The fills multiply a row number by it
	 * to get that row's start in pixels.
	 */
	int stepX;
	/**
	 * Holds 16, which matches the number of fraction bits in the fills' fixed-point values; the
	 * fills write that shift as a literal.
	 */
	static final int FIXED_ONE = 16;
	/**
	 * Set to y1 - y0 by setEdgeBounds.
	 */
	int stepY;
	int originY;
	/**
	 * Row-major mask with one byte per pixel: 1 marks a filled pixel and 0 a clear one.
	 */
	byte[] pixels;

	ByteRasterMask(GraphicsToolkit toolkit, int width, int height) {
		// Java zero-fills a new array, so the mask starts fully clear.
		pixels = new byte[width * height];
	}

	boolean fitsBuffer(int width, int height) {
		// Compares capacity to the requested area, so a 100 by 50 area needs at least 5000 bytes.
		// A smaller area on a larger buffer also passes.
		if (pixels.length >= width * height)
			return true;
		return false;
	}

	/*
	 * Marks the triangle's pixels with 1. The y values are rows, the x values
	 * columns; edges are stepped in 16.16 fixed point.
	 */
	void fillTriangle(int y0, int y1, int y2, int x0, int x1, int x2) {
		// Shift binds looser than minus, so this is (x1 - x0) << 16. For example, x0=0, x1=10,
		// y0=0, y1=4 gives 655360 / 4 = 163840, which is 2.5 pixels per row. A slope stays 0 when
		// both ys match, which also avoids division by zero.
		int slope01 = 0;
		if (y1 != y0)
			slope01 = (x1 - x0 << 16) / (y1 - y0);
		int slope12 = 0;
		if (y2 != y1)
			slope12 = (x2 - x1 << 16) / (y2 - y1);
		int slope02 = 0;
		// Both differences are negated, so this slope still runs from vertex 0 toward vertex 2 and
		// has the same sign as (x2 - x0) / (y2 - y0).
		if (y2 != y0)
			slope02 = (x0 - x2 << 16) / (y0 - y2);
		// The five top-level cases pick the top vertex and the middle one. In this case vertex 0
		// has the smallest y, ties included.
		if (y0 <= y1 && y0 <= y2) {
			// The y order is 0, 1, 2, so edge 0-2 is the long edge that spans both halves.
			if (y1 < y2) {
				// The slopes are already computed, so x2 and x0 are free for reuse. x2 becomes the
				// fixed-point cursor on the long edge 0-2, and x0 becomes the cursor on edge 0-1.
				// Both start at vertex 0.
				x2 = x0 <<= 16;
				// Top clipping skips rows above 0 by advancing both cursors -y0 rows. For example,
				// y0 = -3 with a slope of 131072 (2.0 pixels) moves a cursor 6 pixels. No clipping
				// is done at the bottom or on x.
				if (y0 < 0) {
					x2 -= slope02 * y0;
					x0 -= slope01 * y0;
					y0 = 0;
				}
				// x1 starts edge 1-2 at vertex 1 and is advanced only if vertex 1 itself lies
				// above row 0.
				x1 <<= 16;
				if (y1 < 0) {
					x1 -= slope12 * y1;
					y1 = 0;
				}
				// Decides which edge is on the left, because fillSpan writes nothing when start >=
				// end. If the upper half has rows, the edge with the smaller slope is left. For a
				// flat top, both edges converge on vertex 2, so the edge with the larger slope
				// starts further left.
				if (y0 != y1 && slope02 < slope01
						|| y0 == y1 && slope02 > slope12) {
					// y2 becomes the row count of the lower half and y1 the count of the upper
					// half. y2 must be reduced first, while y1 still holds the middle vertex's y.
					// A negative count, which happens when a half lies wholly above row 0, makes
					// its loop run zero times.
					y2 -= y1;
					y1 -= y0;
					// y0 becomes the byte offset of the first row, and each row adds stepX. The >>
					// 16 floors each fixed-point cursor to a pixel column.
					for (y0 *= stepX; --y1 >= 0; y0 += stepX) {
						fillSpan(pixels, y0, 0, x2 >> 16, x0 >> 16);
						x2 += slope02;
						x0 += slope01;
					}
					// The lower half continues the long-edge cursor x2 from where the upper loop
					// left it, and swaps the 0-1 cursor for the 1-2 cursor x1.
					for (/**/; --y2 >= 0; y0 += stepX) {
						fillSpan(pixels, y0, 0, x2 >> 16, x1 >> 16);
						x2 += slope02;
						x1 += slope12;
					}
				} else {
					// This is the mirror case: the long edge is on the right, so the cursors swap
					// places in both fillSpan calls.
					y2 -= y1;
					y1 -= y0;
					for (y0 *= stepX; --y1 >= 0; y0 += stepX) {
						fillSpan(pixels, y0, 0, x0 >> 16, x2 >> 16);
						x2 += slope02;
						x0 += slope01;
					}
					for (/**/; --y2 >= 0; y0 += stepX) {
						fillSpan(pixels, y0, 0, x1 >> 16, x2 >> 16);
						x2 += slope02;
						x1 += slope12;
					}
				}
			} else {
				// The y order is 0, 2, 1, so edge 0-1 is long. x0 follows it with slope01, and x1
				// follows edge 0-2 with slope02.
				x1 = x0 <<= 16;
				if (y0 < 0) {
					x1 -= slope02 * y0;
					x0 -= slope01 * y0;
					y0 = 0;
				}
				// x2 starts edge 2-1 at vertex 2. slope12 has the same value whichever end it is
				// measured from.
				x2 <<= 16;
				if (y2 < 0) {
					x2 -= slope12 * y2;
					y2 = 0;
				}
				// Same left-edge test as above. For a flat top (y0 == y2), edge 2-1 and the long
				// edge converge on vertex 1, so their slopes decide.
				if (y0 != y2 && slope02 < slope01
						|| y0 == y2 && slope12 > slope01) {
					// y1 becomes the number of lower rows, from vertex 2 to vertex 1, and y2 the
					// number of upper rows, from vertex 0 to vertex 2.
					y1 -= y2;
					y2 -= y0;
					for (y0 *= stepX; --y2 >= 0; y0 += stepX) {
						fillSpan(pixels, y0, 0, x1 >> 16, x0 >> 16);
						x1 += slope02;
						x0 += slope01;
					}
					for (/**/; --y1 >= 0; y0 += stepX) {
						fillSpan(pixels, y0, 0, x2 >> 16, x0 >> 16);
						x2 += slope12;
						x0 += slope01;
					}
				} else {
					y1 -= y2;
					y2 -= y0;
					for (y0 *= stepX; --y2 >= 0; y0 += stepX) {
						fillSpan(pixels, y0, 0, x0 >> 16, x1 >> 16);
						x1 += slope02;
						x0 += slope01;
					}
					for (/**/; --y1 >= 0; y0 += stepX) {
						fillSpan(pixels, y0, 0, x0 >> 16, x2 >> 16);
						x2 += slope12;
						x0 += slope01;
					}
				}
			}
		} else if (y1 <= y2) {
			// Vertex 1 is the top vertex here, since vertex 0 was not the minimum and y1 <= y2.
			// With y2 < y0, the y order is 1, 2, 0 and the long edge is 1-0.
			if (y2 < y0) {
				// x0 follows the long edge 1-0 with slope01, and x1 follows edge 1-2 with slope12.
				// Both start at vertex 1.
				x0 = x1 <<= 16;
				if (y1 < 0) {
					x0 -= slope01 * y1;
					x1 -= slope12 * y1;
					y1 = 0;
				}
				x2 <<= 16;
				if (y2 < 0) {
					x2 -= slope02 * y2;
					y2 = 0;
				}
				// The left-edge test again. For a flat top (y1 == y2), both edges converge on
				// vertex 0, so the larger slope starts left.
				if (y1 != y2 && slope01 < slope12
						|| y1 == y2 && slope01 > slope02) {
					// y0 becomes the number of lower rows from vertex 2 down to vertex 0, and y2
					// the number of upper rows from vertex 1.
					y0 -= y2;
					y2 -= y1;
					for (y1 *= stepX; --y2 >= 0; y1 += stepX) {
						fillSpan(pixels, y1, 0, x0 >> 16, x1 >> 16);
						x0 += slope01;
						x1 += slope12;
					}
					for (/**/; --y0 >= 0; y1 += stepX) {
						fillSpan(pixels, y1, 0, x0 >> 16, x2 >> 16);
						x0 += slope01;
						x2 += slope02;
					}
				} else {
					y0 -= y2;
					y2 -= y1;
					for (y1 *= stepX; --y2 >= 0; y1 += stepX) {
						fillSpan(pixels, y1, 0, x1 >> 16, x0 >> 16);
						x0 += slope01;
						x1 += slope12;
					}
					for (/**/; --y0 >= 0; y1 += stepX) {
						fillSpan(pixels, y1, 0, x2 >> 16, x0 >> 16);
						x0 += slope01;
						x2 += slope02;
					}
				}
			} else {
				// The y order is 1, 0, 2. Here y0 > y1 strictly, because y0 == y1 would have taken
				// the first branch. The upper half therefore always has rows, and comparing slopes
				// alone is enough.
				x2 = x1 <<= 16;
				if (y1 < 0) {
					// x2 follows edge 1-0 and x1 follows the long edge 1-2. Both are advanced past
					// rows above 0 before the other cursor is clipped.
					x2 -= slope01 * y1;
					x1 -= slope12 * y1;
					y1 = 0;
				}
				x0 <<= 16;
				if (y0 < 0) {
					x0 -= slope02 * y0;
					y0 = 0;
				}
				if (slope01 < slope12) {
					// y2 becomes the number of lower rows from vertex 0 to vertex 2, and y0 the
					// number of upper rows. Both are computed before y1 is turned into a byte
					// offset.
					y2 -= y0;
					y0 -= y1;
					y1 *= stepX;
					while (--y0 >= 0) {
						fillSpan(pixels, y1, 0, x2 >> 16, x1 >> 16);
						x2 += slope01;
						x1 += slope12;
						y1 += stepX;
					}
					while (--y2 >= 0) {
						fillSpan(pixels, y1, 0, x0 >> 16, x1 >> 16);
						x0 += slope02;
						x1 += slope12;
						y1 += stepX;
					}
				} else {
					y2 -= y0;
					y0 -= y1;
					y1 *= stepX;
					while (--y0 >= 0) {
						fillSpan(pixels, y1, 0, x1 >> 16, x2 >> 16);
						x2 += slope01;
						x1 += slope12;
						y1 += stepX;
					}
					while (--y2 >= 0) {
						fillSpan(pixels, y1, 0, x1 >> 16, x0 >> 16);
						x0 += slope02;
						x1 += slope12;
						y1 += stepX;
					}
				}
			}
		} else if (y0 < y1) {
			x1 = x2 <<= 16;
			if (y2 < 0) {
				x1 -= slope12 * y2;
				x2 -= slope02 * y2;
				y2 = 0;
			}
			x0 <<= 16;
			if (y0 < 0) {
				x0 -= slope01 * y0;
				y0 = 0;
			}
			// If the long edge 2-1 has the smaller slope, x1 is the left end of every row in both
			// halves.
			if (slope12 < slope02) {
				y1 -= y0;
				// y0 becomes the number of upper rows from vertex 2 to vertex 0, and y1 the number
				// of lower rows from vertex 0 to vertex 1.
				y0 -= y2;
				y2 *= stepX;
				while (--y0 >= 0) {
					fillSpan(pixels, y2, 0, x1 >> 16, x2 >> 16);
					x1 += slope12;
					x2 += slope02;
					y2 += stepX;
				}
				while (--y1 >= 0) {
					fillSpan(pixels, y2, 0, x1 >> 16, x0 >> 16);
					x1 += slope12;
					x0 += slope01;
					y2 += stepX;
				}
			} else {
				y1 -= y0;
				y0 -= y2;
				y2 *= stepX;
				while (--y0 >= 0) {
					fillSpan(pixels, y2, 0, x2 >> 16, x1 >> 16);
					x1 += slope12;
					x2 += slope02;
					y2 += stepX;
				}
				while (--y1 >= 0) {
					fillSpan(pixels, y2, 0, x0 >> 16, x1 >> 16);
					x1 += slope12;
					x0 += slope01;
					y2 += stepX;
				}
			}
		} else {
			// The y order is 2, 1, 0, with y2 strictly smallest. x0 follows edge 2-1, and x2
			// follows the long edge 2-0, which spans both halves.
			x0 = x2 <<= 16;
			if (y2 < 0) {
				x0 -= slope12 * y2;
				x2 -= slope02 * y2;
				y2 = 0;
			}
			x1 <<= 16;
			// x1 starts edge 1-0 at vertex 1 and uses slope01, since slope01 measures that edge
			// from either end.
			if (y1 < 0) {
				x1 -= slope01 * y1;
				y1 = 0;
			}
			// If edge 2-1 has the smaller slope, then x0, and after vertex 1 the cursor x1, is the
			// left end of each row.
			if (slope12 < slope02) {
				// y0 becomes the number of lower rows from vertex 1 to vertex 0, and y1 the number
				// of upper rows from vertex 2 to vertex 1.
				y0 -= y1;
				y1 -= y2;
				y2 *= stepX;
				while (--y1 >= 0) {
					fillSpan(pixels, y2, 0, x0 >> 16, x2 >> 16);
					x0 += slope12;
					x2 += slope02;
					y2 += stepX;
				}
				while (--y0 >= 0) {
					fillSpan(pixels, y2, 0, x1 >> 16, x2 >> 16);
					x1 += slope01;
					x2 += slope02;
					y2 += stepX;
				}
			} else {
				y0 -= y1;
				y1 -= y2;
				y2 *= stepX;
				while (--y1 >= 0) {
					fillSpan(pixels, y2, 0, x2 >> 16, x0 >> 16);
					x0 += slope12;
					x2 += slope02;
					y2 += stepX;
				}
				while (--y0 >= 0) {
					fillSpan(pixels, y2, 0, x2 >> 16, x1 >> 16);
					x1 += slope01;
					x2 += slope02;
					y2 += stepX;
				}
			}
		}
	}

	/**
	 * Zeroes every byte of the mask, eight per pass and then one at a time for the remainder.
	 */
	void clearPixels() {
		int i = -1;
		// i counts up from -1, and a pass runs only while i < length - 8, so its highest write, i
		// + 8, stays in range. For a length of 10, one pass writes 0 to 7 and the tail writes 8
		// and 9. For a length of 5, no pass runs and the tail writes 0 to 4.
		int limit = pixels.length - 8;
		while (i < limit) {
			pixels[++i] = (byte) 0;
			pixels[++i] = (byte) 0;
			pixels[++i] = (byte) 0;
			pixels[++i] = (byte) 0;
			pixels[++i] = (byte) 0;
			pixels[++i] = (byte) 0;
			pixels[++i] = (byte) 0;
			pixels[++i] = (byte) 0;
		}
		// Finishes the bytes left after the eight-wide passes. When the length is a multiple of 8,
		// i already equals length - 1 and this loop is skipped.
		while (i < pixels.length - 1)
			pixels[++i] = (byte) 0;
	}

	/**
	 * Has the same body and result as clearPixels.
	 */
	void clearPixelsUnrolled() {
		int i = -1;
		int limit = pixels.length - 8;
		while (i < limit) {
			pixels[++i] = (byte) 0;
			pixels[++i] = (byte) 0;
			pixels[++i] = (byte) 0;
			pixels[++i] = (byte) 0;
			pixels[++i] = (byte) 0;
			pixels[++i] = (byte) 0;
			pixels[++i] = (byte) 0;
			pixels[++i] = (byte) 0;
		}
		while (i < pixels.length - 1)
			pixels[++i] = (byte) 0;
	}

	// Sets buffer[offset + start .. offset + end) to 1; count is only scratch.
	static final void fillSpan(byte[] buffer, int offset, int count, int start, int end) {
		// An empty or reversed span writes nothing. This is why the fill methods pass the left
		// edge as start.
		if (start < end) {
			offset += start;
			// Writes the span in groups of four, then writes the remainder. For example, start 3
			// and end 10 give 7 pixels: one group fills offsets 3 to 6, and the tail fills 7 to 9.
			for (count = end - start >> 2; --count >= 0; ) {
				buffer[offset++] = (byte) 1;
				buffer[offset++] = (byte) 1;
				buffer[offset++] = (byte) 1;
				buffer[offset++] = (byte) 1;
			}
			for (count = end - start & 0x3; --count >= 0; buffer[offset++] = (byte) 1) {
				/* empty */
			}
		}
	}

	/**
	 * The origin and extent differences are stored here. stepX becomes the row stride the fills
	 * use: for (0, 0, 320, 200), stepX is 320, so row 5 starts at byte 1600.
	 */
	void setEdgeBounds(int x0, int y0, int x1, int y1) {
		originX = x0;
		originY = y0;
		stepX = x1 - x0;
		stepY = y1 - y0;
	}

	/**
	 * Has the same body and result as fillTriangle, so the case notes there hold here.
	 */
	void fillTriangleAlt(int y0, int y1, int y2, int x0, int x1,
			int x2) {
		int slope01 = 0;
		if (y1 != y0)
			slope01 = (x1 - x0 << 16) / (y1 - y0);
		int slope12 = 0;
		if (y2 != y1)
			slope12 = (x2 - x1 << 16) / (y2 - y1);
		int slope02 = 0;
		if (y2 != y0)
			slope02 = (x0 - x2 << 16) / (y0 - y2);
		if (y0 <= y1 && y0 <= y2) {
			if (y1 < y2) {
				x2 = x0 <<= 16;
				if (y0 < 0) {
					x2 -= slope02 * y0;
					x0 -= slope01 * y0;
					y0 = 0;
				}
				x1 <<= 16;
				if (y1 < 0) {
					x1 -= slope12 * y1;
					y1 = 0;
				}
				if (y0 != y1 && slope02 < slope01
						|| y0 == y1 && slope02 > slope12) {
					y2 -= y1;
					y1 -= y0;
					// As in fillTriangle, the row number becomes a byte offset through stepX, so
					// setEdgeBounds must already have run.
					for (y0 *= stepX; --y1 >= 0; y0 += stepX) {
						fillSpan(pixels, y0, 0, x2 >> 16, x0 >> 16);
						x2 += slope02;
						x0 += slope01;
					}
					for (/**/; --y2 >= 0; y0 += stepX) {
						fillSpan(pixels, y0, 0, x2 >> 16, x1 >> 16);
						x2 += slope02;
						x1 += slope12;
					}
				} else {
					y2 -= y1;
					y1 -= y0;
					for (y0 *= stepX; --y1 >= 0; y0 += stepX) {
						fillSpan(pixels, y0, 0, x0 >> 16, x2 >> 16);
						x2 += slope02;
						x0 += slope01;
					}
					for (/**/; --y2 >= 0; y0 += stepX) {
						fillSpan(pixels, y0, 0, x1 >> 16, x2 >> 16);
						x2 += slope02;
						x1 += slope12;
					}
				}
			} else {
				x1 = x0 <<= 16;
				if (y0 < 0) {
					x1 -= slope02 * y0;
					x0 -= slope01 * y0;
					y0 = 0;
				}
				x2 <<= 16;
				if (y2 < 0) {
					x2 -= slope12 * y2;
					y2 = 0;
				}
				if (y0 != y2 && slope02 < slope01
						|| y0 == y2 && slope12 > slope01) {
					y1 -= y2;
					y2 -= y0;
					for (y0 *= stepX; --y2 >= 0; y0 += stepX) {
						fillSpan(pixels, y0, 0, x1 >> 16, x0 >> 16);
						x1 += slope02;
						x0 += slope01;
					}
					for (/**/; --y1 >= 0; y0 += stepX) {
						fillSpan(pixels, y0, 0, x2 >> 16, x0 >> 16);
						x2 += slope12;
						x0 += slope01;
					}
				} else {
					y1 -= y2;
					y2 -= y0;
					for (y0 *= stepX; --y2 >= 0; y0 += stepX) {
						fillSpan(pixels, y0, 0, x0 >> 16, x1 >> 16);
						x1 += slope02;
						x0 += slope01;
					}
					for (/**/; --y1 >= 0; y0 += stepX) {
						fillSpan(pixels, y0, 0, x0 >> 16, x2 >> 16);
						x2 += slope12;
						x0 += slope01;
					}
				}
			}
		} else if (y1 <= y2) {
			if (y2 < y0) {
				x0 = x1 <<= 16;
				if (y1 < 0) {
					x0 -= slope01 * y1;
					x1 -= slope12 * y1;
					y1 = 0;
				}
				x2 <<= 16;
				if (y2 < 0) {
					x2 -= slope02 * y2;
					y2 = 0;
				}
				// The flat-top case (y1 == y2) compares against slope02, because both edges end at
				// vertex 0.
				if (y1 != y2 && slope01 < slope12
						|| y1 == y2 && slope01 > slope02) {
					y0 -= y2;
					y2 -= y1;
					for (y1 *= stepX; --y2 >= 0; y1 += stepX) {
						fillSpan(pixels, y1, 0, x0 >> 16, x1 >> 16);
						x0 += slope01;
						x1 += slope12;
					}
					for (/**/; --y0 >= 0; y1 += stepX) {
						fillSpan(pixels, y1, 0, x0 >> 16, x2 >> 16);
						x0 += slope01;
						x2 += slope02;
					}
				} else {
					y0 -= y2;
					y2 -= y1;
					for (y1 *= stepX; --y2 >= 0; y1 += stepX) {
						fillSpan(pixels, y1, 0, x1 >> 16, x0 >> 16);
						x0 += slope01;
						x1 += slope12;
					}
					for (/**/; --y0 >= 0; y1 += stepX) {
						fillSpan(pixels, y1, 0, x2 >> 16, x0 >> 16);
						x0 += slope01;
						x2 += slope02;
					}
				}
			} else {
				x2 = x1 <<= 16;
				if (y1 < 0) {
					x2 -= slope01 * y1;
					x1 -= slope12 * y1;
					y1 = 0;
				}
				x0 <<= 16;
				if (y0 < 0) {
					x0 -= slope02 * y0;
					y0 = 0;
				}
				// Vertex 1 is strictly above vertex 0 here, so only the slopes decide the left
				// edge.
				if (slope01 < slope12) {
					y2 -= y0;
					y0 -= y1;
					y1 *= stepX;
					while (--y0 >= 0) {
						fillSpan(pixels, y1, 0, x2 >> 16, x1 >> 16);
						x2 += slope01;
						x1 += slope12;
						y1 += stepX;
					}
					while (--y2 >= 0) {
						fillSpan(pixels, y1, 0, x0 >> 16, x1 >> 16);
						x0 += slope02;
						x1 += slope12;
						y1 += stepX;
					}
				} else {
					y2 -= y0;
					y0 -= y1;
					y1 *= stepX;
					while (--y0 >= 0) {
						fillSpan(pixels, y1, 0, x1 >> 16, x2 >> 16);
						x2 += slope01;
						x1 += slope12;
						y1 += stepX;
					}
					while (--y2 >= 0) {
						fillSpan(pixels, y1, 0, x1 >> 16, x0 >> 16);
						x0 += slope02;
						x1 += slope12;
						y1 += stepX;
					}
				}
			}
		} else if (y0 < y1) {
			x1 = x2 <<= 16;
			if (y2 < 0) {
				x1 -= slope12 * y2;
				x2 -= slope02 * y2;
				y2 = 0;
			}
			x0 <<= 16;
			if (y0 < 0) {
				x0 -= slope01 * y0;
				y0 = 0;
			}
			if (slope12 < slope02) {
				y1 -= y0;
				y0 -= y2;
				y2 *= stepX;
				while (--y0 >= 0) {
					fillSpan(pixels, y2, 0, x1 >> 16, x2 >> 16);
					x1 += slope12;
					x2 += slope02;
					y2 += stepX;
				}
				while (--y1 >= 0) {
					fillSpan(pixels, y2, 0, x1 >> 16, x0 >> 16);
					x1 += slope12;
					x0 += slope01;
					y2 += stepX;
				}
			} else {
				y1 -= y0;
				y0 -= y2;
				y2 *= stepX;
				while (--y0 >= 0) {
					fillSpan(pixels, y2, 0, x2 >> 16, x1 >> 16);
					x1 += slope12;
					x2 += slope02;
					y2 += stepX;
				}
				while (--y1 >= 0) {
					fillSpan(pixels, y2, 0, x0 >> 16, x1 >> 16);
					x1 += slope12;
					x0 += slope01;
					y2 += stepX;
				}
			}
		} else {
			x0 = x2 <<= 16;
			if (y2 < 0) {
				x0 -= slope12 * y2;
				x2 -= slope02 * y2;
				y2 = 0;
			}
			x1 <<= 16;
			if (y1 < 0) {
				x1 -= slope01 * y1;
				y1 = 0;
			}
			// If edge 2-1 has the smaller slope, it is the left end of the upper half, and edge
			// 1-0 takes its place below.
			if (slope12 < slope02) {
				y0 -= y1;
				y1 -= y2;
				y2 *= stepX;
				while (--y1 >= 0) {
					fillSpan(pixels, y2, 0, x0 >> 16, x2 >> 16);
					x0 += slope12;
					x2 += slope02;
					y2 += stepX;
				}
				while (--y0 >= 0) {
					fillSpan(pixels, y2, 0, x1 >> 16, x2 >> 16);
					x1 += slope01;
					x2 += slope02;
					y2 += stepX;
				}
			} else {
				y0 -= y1;
				y1 -= y2;
				y2 *= stepX;
				while (--y1 >= 0) {
					fillSpan(pixels, y2, 0, x2 >> 16, x0 >> 16);
					x0 += slope12;
					x2 += slope02;
					y2 += stepX;
				}
				while (--y0 >= 0) {
					fillSpan(pixels, y2, 0, x2 >> 16, x1 >> 16);
					x1 += slope01;
					x2 += slope02;
					y2 += stepX;
				}
			}
		}
	}

	/**
	 * Applies the same capacity test as fitsBuffer: true when the buffer holds at least width *
	 * height bytes.
	 */
	boolean canHoldArea(int width, int height) {
		if (pixels.length >= width * height)
			return true;
		return false;
	}

	/**
	 * Has the same effect as setEdgeBounds. stepX, the row stride, is the field the fills depend
	 * on.
	 */
	void setEdgeBoundsAlt(int x0, int y0, int x1, int y1) {
		originX = x0;
		originY = y0;
		stepX = x1 - x0;
		stepY = y1 - y0;
	}

	/**
	 * Has the same effect as setEdgeBounds.
	 */
	void setEdgeBoundsAlt2(int x0, int y0, int x1, int y1) {
		originX = x0;
		originY = y0;
		stepX = x1 - x0;
		stepY = y1 - y0;
	}

	/**
	 * Has the same body and result as fillTriangle, with identical vertex ordering, top clipping
	 * and span writes.
	 */
	void fillTriangleSkewed(int y0, int y1, int y2, int x0, int x1,
			int x2) {
		int slope01 = 0;
		if (y1 != y0)
			slope01 = (x1 - x0 << 16) / (y1 - y0);
		int slope12 = 0;
		if (y2 != y1)
			slope12 = (x2 - x1 << 16) / (y2 - y1);
		int slope02 = 0;
		if (y2 != y0)
			slope02 = (x0 - x2 << 16) / (y0 - y2);
		if (y0 <= y1 && y0 <= y2) {
			if (y1 < y2) {
				x2 = x0 <<= 16;
				if (y0 < 0) {
					x2 -= slope02 * y0;
					x0 -= slope01 * y0;
					y0 = 0;
				}
				x1 <<= 16;
				if (y1 < 0) {
					x1 -= slope12 * y1;
					y1 = 0;
				}
				if (y0 != y1 && slope02 < slope01
						|| y0 == y1 && slope02 > slope12) {
					y2 -= y1;
					y1 -= y0;
					for (y0 *= stepX; --y1 >= 0; y0 += stepX) {
						fillSpan(pixels, y0, 0, x2 >> 16, x0 >> 16);
						x2 += slope02;
						x0 += slope01;
					}
					for (/**/; --y2 >= 0; y0 += stepX) {
						fillSpan(pixels, y0, 0, x2 >> 16, x1 >> 16);
						x2 += slope02;
						x1 += slope12;
					}
				} else {
					y2 -= y1;
					y1 -= y0;
					for (y0 *= stepX; --y1 >= 0; y0 += stepX) {
						fillSpan(pixels, y0, 0, x0 >> 16, x2 >> 16);
						x2 += slope02;
						x0 += slope01;
					}
					for (/**/; --y2 >= 0; y0 += stepX) {
						fillSpan(pixels, y0, 0, x1 >> 16, x2 >> 16);
						x2 += slope02;
						x1 += slope12;
					}
				}
			} else {
				x1 = x0 <<= 16;
				if (y0 < 0) {
					x1 -= slope02 * y0;
					x0 -= slope01 * y0;
					y0 = 0;
				}
				x2 <<= 16;
				if (y2 < 0) {
					x2 -= slope12 * y2;
					y2 = 0;
				}
				if (y0 != y2 && slope02 < slope01
						|| y0 == y2 && slope12 > slope01) {
					y1 -= y2;
					y2 -= y0;
					for (y0 *= stepX; --y2 >= 0; y0 += stepX) {
						fillSpan(pixels, y0, 0, x1 >> 16, x0 >> 16);
						x1 += slope02;
						x0 += slope01;
					}
					for (/**/; --y1 >= 0; y0 += stepX) {
						fillSpan(pixels, y0, 0, x2 >> 16, x0 >> 16);
						x2 += slope12;
						x0 += slope01;
					}
				} else {
					y1 -= y2;
					y2 -= y0;
					for (y0 *= stepX; --y2 >= 0; y0 += stepX) {
						fillSpan(pixels, y0, 0, x0 >> 16, x1 >> 16);
						x1 += slope02;
						x0 += slope01;
					}
					for (/**/; --y1 >= 0; y0 += stepX) {
						fillSpan(pixels, y0, 0, x0 >> 16, x2 >> 16);
						x2 += slope12;
						x0 += slope01;
					}
				}
			}
		} else if (y1 <= y2) {
			if (y2 < y0) {
				x0 = x1 <<= 16;
				if (y1 < 0) {
					x0 -= slope01 * y1;
					x1 -= slope12 * y1;
					y1 = 0;
				}
				x2 <<= 16;
				if (y2 < 0) {
					x2 -= slope02 * y2;
					y2 = 0;
				}
				if (y1 != y2 && slope01 < slope12
						|| y1 == y2 && slope01 > slope02) {
					y0 -= y2;
					y2 -= y1;
					for (y1 *= stepX; --y2 >= 0; y1 += stepX) {
						fillSpan(pixels, y1, 0, x0 >> 16, x1 >> 16);
						x0 += slope01;
						x1 += slope12;
					}
					for (/**/; --y0 >= 0; y1 += stepX) {
						fillSpan(pixels, y1, 0, x0 >> 16, x2 >> 16);
						x0 += slope01;
						x2 += slope02;
					}
				} else {
					y0 -= y2;
					y2 -= y1;
					for (y1 *= stepX; --y2 >= 0; y1 += stepX) {
						fillSpan(pixels, y1, 0, x1 >> 16, x0 >> 16);
						x0 += slope01;
						x1 += slope12;
					}
					for (/**/; --y0 >= 0; y1 += stepX) {
						fillSpan(pixels, y1, 0, x2 >> 16, x0 >> 16);
						x0 += slope01;
						x2 += slope02;
					}
				}
			} else {
				x2 = x1 <<= 16;
				if (y1 < 0) {
					x2 -= slope01 * y1;
					x1 -= slope12 * y1;
					y1 = 0;
				}
				x0 <<= 16;
				if (y0 < 0) {
					x0 -= slope02 * y0;
					y0 = 0;
				}
				// The only slope test in the 1, 0, 2 ordering. Vertex 0 lies strictly below vertex
				// 1, so the upper half is never empty.
				if (slope01 < slope12) {
					y2 -= y0;
					y0 -= y1;
					y1 *= stepX;
					while (--y0 >= 0) {
						fillSpan(pixels, y1, 0, x2 >> 16, x1 >> 16);
						x2 += slope01;
						x1 += slope12;
						y1 += stepX;
					}
					while (--y2 >= 0) {
						fillSpan(pixels, y1, 0, x0 >> 16, x1 >> 16);
						x0 += slope02;
						x1 += slope12;
						y1 += stepX;
					}
				} else {
					y2 -= y0;
					y0 -= y1;
					y1 *= stepX;
					while (--y0 >= 0) {
						fillSpan(pixels, y1, 0, x1 >> 16, x2 >> 16);
						x2 += slope01;
						x1 += slope12;
						y1 += stepX;
					}
					while (--y2 >= 0) {
						fillSpan(pixels, y1, 0, x1 >> 16, x0 >> 16);
						x0 += slope02;
						x1 += slope12;
						y1 += stepX;
					}
				}
			}
		} else if (y0 < y1) {
			x1 = x2 <<= 16;
			if (y2 < 0) {
				x1 -= slope12 * y2;
				x2 -= slope02 * y2;
				y2 = 0;
			}
			x0 <<= 16;
			if (y0 < 0) {
				x0 -= slope01 * y0;
				y0 = 0;
			}
			if (slope12 < slope02) {
				y1 -= y0;
				y0 -= y2;
				y2 *= stepX;
				while (--y0 >= 0) {
					fillSpan(pixels, y2, 0, x1 >> 16, x2 >> 16);
					x1 += slope12;
					x2 += slope02;
					y2 += stepX;
				}
				while (--y1 >= 0) {
					fillSpan(pixels, y2, 0, x1 >> 16, x0 >> 16);
					x1 += slope12;
					x0 += slope01;
					y2 += stepX;
				}
			} else {
				y1 -= y0;
				y0 -= y2;
				y2 *= stepX;
				while (--y0 >= 0) {
					fillSpan(pixels, y2, 0, x2 >> 16, x1 >> 16);
					x1 += slope12;
					x2 += slope02;
					y2 += stepX;
				}
				while (--y1 >= 0) {
					fillSpan(pixels, y2, 0, x0 >> 16, x1 >> 16);
					x1 += slope12;
					x0 += slope01;
					y2 += stepX;
				}
			}
		} else {
			x0 = x2 <<= 16;
			if (y2 < 0) {
				x0 -= slope12 * y2;
				x2 -= slope02 * y2;
				y2 = 0;
			}
			x1 <<= 16;
			if (y1 < 0) {
				x1 -= slope01 * y1;
				y1 = 0;
			}
			if (slope12 < slope02) {
				y0 -= y1;
				y1 -= y2;
				y2 *= stepX;
				while (--y1 >= 0) {
					fillSpan(pixels, y2, 0, x0 >> 16, x2 >> 16);
					x0 += slope12;
					x2 += slope02;
					y2 += stepX;
				}
				while (--y0 >= 0) {
					fillSpan(pixels, y2, 0, x1 >> 16, x2 >> 16);
					x1 += slope01;
					x2 += slope02;
					y2 += stepX;
				}
			} else {
				y0 -= y1;
				y1 -= y2;
				y2 *= stepX;
				while (--y1 >= 0) {
					fillSpan(pixels, y2, 0, x2 >> 16, x0 >> 16);
					x0 += slope12;
					x2 += slope02;
					y2 += stepX;
				}
				while (--y0 >= 0) {
					fillSpan(pixels, y2, 0, x2 >> 16, x1 >> 16);
					x1 += slope01;
					x2 += slope02;
					y2 += stepX;
				}
			}
		}
	}

	/**
	 * Has the same body and result as fillTriangle. Despite the name, nothing is mirrored: spans
	 * still run left to right.
	 */
	void fillTriangleFlipped(int y0, int y1, int y2, int x0,
			int x1, int x2) {
		int slope01 = 0;
		if (y1 != y0)
			slope01 = (x1 - x0 << 16) / (y1 - y0);
		int slope12 = 0;
		if (y2 != y1)
			slope12 = (x2 - x1 << 16) / (y2 - y1);
		int slope02 = 0;
		if (y2 != y0)
			slope02 = (x0 - x2 << 16) / (y0 - y2);
		if (y0 <= y1 && y0 <= y2) {
			if (y1 < y2) {
				x2 = x0 <<= 16;
				if (y0 < 0) {
					x2 -= slope02 * y0;
					x0 -= slope01 * y0;
					y0 = 0;
				}
				x1 <<= 16;
				if (y1 < 0) {
					x1 -= slope12 * y1;
					y1 = 0;
				}
				if (y0 != y1 && slope02 < slope01
						|| y0 == y1 && slope02 > slope12) {
					y2 -= y1;
					y1 -= y0;
					for (y0 *= stepX; --y1 >= 0; y0 += stepX) {
						fillSpan(pixels, y0, 0, x2 >> 16, x0 >> 16);
						x2 += slope02;
						x0 += slope01;
					}
					for (/**/; --y2 >= 0; y0 += stepX) {
						fillSpan(pixels, y0, 0, x2 >> 16, x1 >> 16);
						x2 += slope02;
						x1 += slope12;
					}
				} else {
					y2 -= y1;
					y1 -= y0;
					for (y0 *= stepX; --y1 >= 0; y0 += stepX) {
						fillSpan(pixels, y0, 0, x0 >> 16, x2 >> 16);
						x2 += slope02;
						x0 += slope01;
					}
					for (/**/; --y2 >= 0; y0 += stepX) {
						fillSpan(pixels, y0, 0, x1 >> 16, x2 >> 16);
						x2 += slope02;
						x1 += slope12;
					}
				}
			} else {
				x1 = x0 <<= 16;
				if (y0 < 0) {
					x1 -= slope02 * y0;
					x0 -= slope01 * y0;
					y0 = 0;
				}
				x2 <<= 16;
				if (y2 < 0) {
					x2 -= slope12 * y2;
					y2 = 0;
				}
				if (y0 != y2 && slope02 < slope01
						|| y0 == y2 && slope12 > slope01) {
					y1 -= y2;
					y2 -= y0;
					for (y0 *= stepX; --y2 >= 0; y0 += stepX) {
						fillSpan(pixels, y0, 0, x1 >> 16, x0 >> 16);
						x1 += slope02;
						x0 += slope01;
					}
					for (/**/; --y1 >= 0; y0 += stepX) {
						fillSpan(pixels, y0, 0, x2 >> 16, x0 >> 16);
						x2 += slope12;
						x0 += slope01;
					}
				} else {
					y1 -= y2;
					y2 -= y0;
					for (y0 *= stepX; --y2 >= 0; y0 += stepX) {
						fillSpan(pixels, y0, 0, x0 >> 16, x1 >> 16);
						x1 += slope02;
						x0 += slope01;
					}
					for (/**/; --y1 >= 0; y0 += stepX) {
						fillSpan(pixels, y0, 0, x0 >> 16, x2 >> 16);
						x2 += slope12;
						x0 += slope01;
					}
				}
			}
		} else if (y1 <= y2) {
			if (y2 < y0) {
				x0 = x1 <<= 16;
				if (y1 < 0) {
					x0 -= slope01 * y1;
					x1 -= slope12 * y1;
					y1 = 0;
				}
				x2 <<= 16;
				if (y2 < 0) {
					x2 -= slope02 * y2;
					y2 = 0;
				}
				if (y1 != y2 && slope01 < slope12
						|| y1 == y2 && slope01 > slope02) {
					y0 -= y2;
					y2 -= y1;
					for (y1 *= stepX; --y2 >= 0; y1 += stepX) {
						fillSpan(pixels, y1, 0, x0 >> 16, x1 >> 16);
						x0 += slope01;
						x1 += slope12;
					}
					for (/**/; --y0 >= 0; y1 += stepX) {
						fillSpan(pixels, y1, 0, x0 >> 16, x2 >> 16);
						x0 += slope01;
						x2 += slope02;
					}
				} else {
					y0 -= y2;
					y2 -= y1;
					for (y1 *= stepX; --y2 >= 0; y1 += stepX) {
						fillSpan(pixels, y1, 0, x1 >> 16, x0 >> 16);
						x0 += slope01;
						x1 += slope12;
					}
					for (/**/; --y0 >= 0; y1 += stepX) {
						fillSpan(pixels, y1, 0, x2 >> 16, x0 >> 16);
						x0 += slope01;
						x2 += slope02;
					}
				}
			} else {
				x2 = x1 <<= 16;
				if (y1 < 0) {
					x2 -= slope01 * y1;
					x1 -= slope12 * y1;
					y1 = 0;
				}
				x0 <<= 16;
				if (y0 < 0) {
					x0 -= slope02 * y0;
					y0 = 0;
				}
				if (slope01 < slope12) {
					y2 -= y0;
					y0 -= y1;
					y1 *= stepX;
					while (--y0 >= 0) {
						fillSpan(pixels, y1, 0, x2 >> 16, x1 >> 16);
						x2 += slope01;
						x1 += slope12;
						y1 += stepX;
					}
					while (--y2 >= 0) {
						fillSpan(pixels, y1, 0, x0 >> 16, x1 >> 16);
						x0 += slope02;
						x1 += slope12;
						y1 += stepX;
					}
				} else {
					y2 -= y0;
					y0 -= y1;
					y1 *= stepX;
					while (--y0 >= 0) {
						fillSpan(pixels, y1, 0, x1 >> 16, x2 >> 16);
						x2 += slope01;
						x1 += slope12;
						y1 += stepX;
					}
					while (--y2 >= 0) {
						fillSpan(pixels, y1, 0, x1 >> 16, x0 >> 16);
						x0 += slope02;
						x1 += slope12;
						y1 += stepX;
					}
				}
			}
		} else if (y0 < y1) {
			x1 = x2 <<= 16;
			if (y2 < 0) {
				x1 -= slope12 * y2;
				x2 -= slope02 * y2;
				y2 = 0;
			}
			x0 <<= 16;
			if (y0 < 0) {
				x0 -= slope01 * y0;
				y0 = 0;
			}
			// As in the other fills, the long edge 2-1 is compared with edge 2-0 to decide which
			// cursor starts each row.
			if (slope12 < slope02) {
				y1 -= y0;
				y0 -= y2;
				y2 *= stepX;
				while (--y0 >= 0) {
					fillSpan(pixels, y2, 0, x1 >> 16, x2 >> 16);
					x1 += slope12;
					x2 += slope02;
					y2 += stepX;
				}
				while (--y1 >= 0) {
					fillSpan(pixels, y2, 0, x1 >> 16, x0 >> 16);
					x1 += slope12;
					x0 += slope01;
					y2 += stepX;
				}
			} else {
				y1 -= y0;
				y0 -= y2;
				y2 *= stepX;
				while (--y0 >= 0) {
					fillSpan(pixels, y2, 0, x2 >> 16, x1 >> 16);
					x1 += slope12;
					x2 += slope02;
					y2 += stepX;
				}
				while (--y1 >= 0) {
					fillSpan(pixels, y2, 0, x0 >> 16, x1 >> 16);
					x1 += slope12;
					x0 += slope01;
					y2 += stepX;
				}
			}
		} else {
			x0 = x2 <<= 16;
			if (y2 < 0) {
				x0 -= slope12 * y2;
				x2 -= slope02 * y2;
				y2 = 0;
			}
			x1 <<= 16;
			if (y1 < 0) {
				x1 -= slope01 * y1;
				y1 = 0;
			}
			if (slope12 < slope02) {
				y0 -= y1;
				y1 -= y2;
				y2 *= stepX;
				while (--y1 >= 0) {
					fillSpan(pixels, y2, 0, x0 >> 16, x2 >> 16);
					x0 += slope12;
					x2 += slope02;
					y2 += stepX;
				}
				while (--y0 >= 0) {
					fillSpan(pixels, y2, 0, x1 >> 16, x2 >> 16);
					x1 += slope01;
					x2 += slope02;
					y2 += stepX;
				}
			} else {
				y0 -= y1;
				y1 -= y2;
				y2 *= stepX;
				while (--y1 >= 0) {
					fillSpan(pixels, y2, 0, x2 >> 16, x0 >> 16);
					x0 += slope12;
					x2 += slope02;
					y2 += stepX;
				}
				while (--y0 >= 0) {
					fillSpan(pixels, y2, 0, x2 >> 16, x1 >> 16);
					x1 += slope01;
					x2 += slope02;
					y2 += stepX;
				}
			}
		}
	}

	/**
	 * Has the same body as fillSpan: it sets buffer[offset + start] up to, but not including,
	 * buffer[offset + end] to 1, and count is overwritten.
	 */
	static final void fillRun(byte[] buffer, int offset, int count, int start, int end) {
		if (start < end) {
			offset += start;
			// For a span of 9 pixels, two groups of four are written, then one more byte.
			for (count = end - start >> 2; --count >= 0; ) {
				buffer[offset++] = (byte) 1;
				buffer[offset++] = (byte) 1;
				buffer[offset++] = (byte) 1;
				buffer[offset++] = (byte) 1;
			}
			for (count = end - start & 0x3; --count >= 0; buffer[offset++] = (byte) 1) {
				/* empty */
			}
		}
	}

	/**
	 * Has the same body and result as fillSpan, and start >= end writes nothing.
	 */
	static final void fillRunAlt(byte[] buffer, int offset, int count, int start,
			int end) {
		if (start < end) {
			offset += start;
			for (count = end - start >> 2; --count >= 0; ) {
				buffer[offset++] = (byte) 1;
				buffer[offset++] = (byte) 1;
				buffer[offset++] = (byte) 1;
				buffer[offset++] = (byte) 1;
			}
			for (count = end - start & 0x3; --count >= 0; buffer[offset++] = (byte) 1) {
				/* empty */
			}
		}
	}
}
