/**
 * Holds a color plane of int pixels and a depth plane of float pixels, which must match in size,
 * and hands them to a SoftwareRenderer as its render targets. Each set/attach/bind/assign method
 * swaps one plane and checks its size against the other plane. It then recomputes width and height
 * from the plane just set, and calls refresh at once if this framebuffer is the owner's current
 * source. The copy methods pass a rectangle of these planes and the owner's own arrays to
 * BufferCopier.copyRegion. The static helpers do strided copies of one or both planes, and every
 * status query returns true.
 */
public class SoftwareFramebuffer extends Framebuffer {
	/**
	 * Color plane; its intPixels become the owner's color target. Null means no color plane is
	 * bound.
	 */
	PixelBuffer pixelBuffer;
	/**
	 * Depth plane; its floatPixels become the owner's depth target. Null means no depth plane is
	 * bound.
	 */
	FloatBuffer2D floatBuffer;
	/**
	 * Renderer that receives this framebuffer's arrays in refresh and apply, and whose pixels and
	 * floatBuffer arrays are the destinations of the copy methods.
	 */
	SoftwareRenderer owner;
	/**
	 * Holds the size of the plane set most recently; it returns to zero only when both planes
	 * become null.
	 */
	int width = 0;
	int height = 0;

	@Override
	boolean isValid() {
		return true;
	}

	@Override
	public int getWidth() {
		// getWidth, getSurfaceWidth and getPixelWidth compute the same value from width, and
		// getHeight and getSurfaceHeight do the same from height.
		return width * -524446551;
	}

	@Override
	public int getHeight() {
		return height * 1474556777;
	}

	@Override
	public void setSource(int index, ColorBuffer source) {
		// Only slot 0 exists; any other index throws before any field changes.
		if (index != 0)
			throw new RuntimeException();
		// A null source passes the cast and detaches the color plane; a ColorBuffer that is not a
		// PixelBuffer throws ClassCastException.
		PixelBuffer pixelbuffer = (PixelBuffer) source;
		// Rejects a color plane whose width or height differs from the bound depth plane. The
		// check is skipped when either is null, so the first plane attached may have any size.
		if (floatBuffer != null && pixelbuffer != null
				&& ((floatBuffer.width * -89959629 != pixelbuffer.width * 340278495)
						|| (floatBuffer.height * 931703277 != (pixelbuffer.height * 981845177))))
			throw new RuntimeException();
		pixelBuffer = pixelbuffer;
		// The size follows the new plane. Detaching color while a depth plane is bound keeps the
		// previous size, e.g. a 640x480 framebuffer stays 640x480.
		if (pixelbuffer != null) {
			width = pixelbuffer.width * 590557767;
			height = pixelbuffer.height * -1708774191;
		} else if (floatBuffer == null) {
			width = 0;
			height = 0;
		}
		// When the owner is currently using this framebuffer, refresh passes the changed arrays to
		// it straight away.
		if (this == owner.getCurrentSource(-625879887))
			refresh();
	}

	@Override
	public void setDepthSource(DepthBuffer source) {
		// Mirrors the color setters for the depth plane: the size is checked against the color
		// plane, then the size is taken from the new depth plane. attachDepthBuffer,
		// bindDepthBuffer and assignDepthBuffer run the same steps.
		FloatBuffer2D floatbuffer2d = (FloatBuffer2D) source;
		if (pixelBuffer != null && floatbuffer2d != null
				&& ((340278495 * pixelBuffer.width != floatbuffer2d.width * -89959629)
						|| (floatbuffer2d.height * 931703277 != (981845177 * pixelBuffer.height))))
			throw new RuntimeException();
		floatBuffer = floatbuffer2d;
		// Clearing depth while a color plane is bound leaves width and height unchanged.
		if (floatbuffer2d != null) {
			width = floatbuffer2d.width * 36664955;
			height = floatbuffer2d.height * -76814875;
		} else if (pixelBuffer == null) {
			width = 0;
			height = 0;
		}
		// Re-sends the arrays to the owner only if it is currently using this framebuffer.
		if (this == owner.getCurrentSource(1844354374))
			refresh();
	}

	@Override
	public void attachDepthBuffer(DepthBuffer source) {
		// Same steps as setDepthSource: size check, store, resize, then refresh if current.
		FloatBuffer2D floatbuffer2d = (FloatBuffer2D) source;
		if (pixelBuffer != null && floatbuffer2d != null
				&& ((340278495 * pixelBuffer.width != floatbuffer2d.width * -89959629)
						|| (floatbuffer2d.height * 931703277 != (981845177 * pixelBuffer.height))))
			throw new RuntimeException();
		floatBuffer = floatbuffer2d;
		if (floatbuffer2d != null) {
			width = floatbuffer2d.width * 36664955;
			height = floatbuffer2d.height * -76814875;
		} else if (pixelBuffer == null) {
			width = 0;
			height = 0;
		}
		if (this == owner.getCurrentSource(-665875449))
			refresh();
	}

	@Override
	boolean refresh() {
		// Passes the size and the raw arrays, with null for any missing plane.
		owner.setTargetBuffers(width * -524446551, 1474556777 * height,
				pixelBuffer == null ? null : pixelBuffer.intPixels,
				floatBuffer == null ? null : floatBuffer.floatPixels);
		return true;
	}

	/*
	 * Copies a rectangle between two strided buffers. A null int source copies
	 * only the float plane, a null float source only the int plane.
	 */
	static void copyRect(int srcStride, int dstStride, int[] srcInts, int[] dstInts, float[] srcFloats,
			float[] dstFloats, int srcX, int srcY, int dstX, int dstY, int copyWidth, int copyHeight) {
		// Rows are laid out one after another, so a pixel's index is x + y * stride; e.g. srcX 2,
		// srcY 3, srcStride 10 gives 32.
		int srcIndex = srcX + srcY * srcStride;
		int dstIndex = dstX + dstY * dstStride;
		// The distance from the end of one copied row to the start of the next. With stride 10 and
		// copyWidth 4, the row covers indices 32..35, srcIndex reaches 36, and adding 6 gives 42,
		// which is x 2 on the next row.
		int srcSkip = srcStride - copyWidth;
		int dstSkip = dstStride - copyWidth;
		// A null int source selects the float-only branch, and dstInts is never read there. The
		// int source is tested before the float source.
		if (srcInts == null) {
			for (int row = 0; row < copyHeight; row++) {
				int rowEnd = copyWidth + srcIndex;
				while (srcIndex < rowEnd)
					dstFloats[dstIndex++] = srcFloats[srcIndex++];
				srcIndex += srcSkip;
				dstIndex += dstSkip;
			}
			return;
		}
		// Int-only branch; dstFloats is never touched.
		if (srcFloats == null) {
			for (int row = 0; row < copyHeight; row++) {
				int rowEnd = copyWidth + srcIndex;
				while (srcIndex < rowEnd)
					dstInts[dstIndex++] = srcInts[srcIndex++];
				srcIndex += srcSkip;
				dstIndex += dstSkip;
			}
			return;
		}
		// Both planes advance with one shared index, so each int array and its matching float
		// array must use the same stride. No bounds are checked; an index out of range throws
		// ArrayIndexOutOfBoundsException and leaves earlier rows already copied.
		for (int row = 0; row < copyHeight; row++) {
			int rowEnd = srcIndex + copyWidth;
			while (srcIndex < rowEnd) {
				dstInts[dstIndex] = srcInts[srcIndex];
				dstFloats[dstIndex++] = srcFloats[srcIndex++];
			}
			srcIndex += srcSkip;
			dstIndex += dstSkip;
		}
	}

	@Override
	public void setSource(int srcX, int srcY, int regionWidth, int regionHeight, int dstX,
			int dstY, boolean copyColor, boolean copyDepth) {
		// Each array stays null unless its plane is requested and bound; the null pairs go to
		// copyRegion.
		int[] srcPixels = null;
		int[] dstPixels = null;
		float[] srcDepth = null;
		float[] dstDepth = null;
		if (copyColor && pixelBuffer != null) {
			srcPixels = pixelBuffer.intPixels;
			dstPixels = owner.pixels;
		}
		if (copyDepth && floatBuffer != null) {
			srcDepth = floatBuffer.floatPixels;
			dstDepth = owner.floatBuffer;
		}
		// The source stride is this framebuffer's width and the destination stride is the owner's
		// width, so the two may differ.
		BufferCopier.copyRegion
		(width * -524446551, owner.width * 1134130981, srcPixels, dstPixels, srcDepth, dstDepth, srcX, srcY, dstX, dstY, regionWidth, regionHeight, 706944685);
	}

	@Override
	public int getSurfaceHeight() {
		return height * 1474556777;
	}

	@Override
	public void bindDepthBuffer(DepthBuffer source) {
		// Same steps as setDepthSource: size check, store, resize, then refresh if current.
		FloatBuffer2D floatbuffer2d = (FloatBuffer2D) source;
		if (pixelBuffer != null && floatbuffer2d != null
				&& ((340278495 * pixelBuffer.width != floatbuffer2d.width * -89959629)
						|| (floatbuffer2d.height * 931703277 != (981845177 * pixelBuffer.height))))
			throw new RuntimeException();
		floatBuffer = floatbuffer2d;
		if (floatbuffer2d != null) {
			width = floatbuffer2d.width * 36664955;
			height = floatbuffer2d.height * -76814875;
		} else if (pixelBuffer == null) {
			width = 0;
			height = 0;
		}
		if (this == owner.getCurrentSource(1786503128))
			refresh();
	}

	@Override
	public int getSurfaceWidth() {
		return width * -524446551;
	}

	@Override
	public boolean isComplete() {
		return true;
	}

	@Override
	public void assignDepthBuffer(DepthBuffer source) {
		// Same steps as setDepthSource: size check, store, resize, then refresh if current.
		FloatBuffer2D floatbuffer2d = (FloatBuffer2D) source;
		if (pixelBuffer != null && floatbuffer2d != null
				&& ((340278495 * pixelBuffer.width != floatbuffer2d.width * -89959629)
						|| (floatbuffer2d.height * 931703277 != (981845177 * pixelBuffer.height))))
			throw new RuntimeException();
		floatBuffer = floatbuffer2d;
		if (floatbuffer2d != null) {
			width = floatbuffer2d.width * 36664955;
			height = floatbuffer2d.height * -76814875;
		} else if (pixelBuffer == null) {
			width = 0;
			height = 0;
		}
		if (this == owner.getCurrentSource(-149051640))
			refresh();
	}

	@Override
	public void copyBuffers(int srcX, int srcY, int regionWidth, int regionHeight, int dstX,
			int dstY, boolean copyColor, boolean copyDepth) {
		// Same as the eight-argument setSource; only the final int passed to copyRegion differs.
		int[] srcPixels = null;
		int[] dstPixels = null;
		float[] srcDepth = null;
		float[] dstDepth = null;
		if (copyColor && pixelBuffer != null) {
			srcPixels = pixelBuffer.intPixels;
			dstPixels = owner.pixels;
		}
		if (copyDepth && floatBuffer != null) {
			srcDepth = floatBuffer.floatPixels;
			dstDepth = owner.floatBuffer;
		}
		BufferCopier.copyRegion
		(width * -524446551, owner.width * 1134130981, srcPixels, dstPixels, srcDepth, dstDepth, srcX, srcY, dstX, dstY, regionWidth, regionHeight, -959887854);
	}

	@Override
	public int getPixelWidth() {
		return width * -524446551;
	}

	@Override
	public boolean isSupported() {
		return true;
	}

	@Override
	public boolean isAvailable() {
		return true;
	}

	@Override
	public boolean isUsable() {
		return true;
	}

	@Override
	boolean apply() {
		owner.setTargetBuffers(width * -524446551, 1474556777 * height,
				pixelBuffer == null ? null : pixelBuffer.intPixels,
				floatBuffer == null ? null : floatBuffer.floatPixels);
		return true;
	}

	@Override
	public void attachColorBuffer(int index, ColorBuffer source) {
		// Same steps as setSource(int, ColorBuffer): index check, size check against depth, store,
		// resize, refresh if current.
		if (index != 0)
			throw new RuntimeException();
		PixelBuffer pixelbuffer = (PixelBuffer) source;
		if (floatBuffer != null && pixelbuffer != null
				&& ((floatBuffer.width * -89959629 != pixelbuffer.width * 340278495)
						|| (floatBuffer.height * 931703277 != (pixelbuffer.height * 981845177))))
			throw new RuntimeException();
		pixelBuffer = pixelbuffer;
		if (pixelbuffer != null) {
			width = pixelbuffer.width * 590557767;
			height = pixelbuffer.height * -1708774191;
		} else if (floatBuffer == null) {
			width = 0;
			height = 0;
		}
		if (this == owner.getCurrentSource(1427874051))
			refresh();
	}

	/**
	 * Same strided copy as copyRect: the int source picks the branch first, then the float source,
	 * and both planes share one index.
	 */
	static void copyRectangle(int srcStride, int dstStride, int[] srcInts, int[] dstInts, float[] srcFloats,
			float[] dstFloats, int srcX, int srcY, int dstX, int dstY, int copyWidth, int copyHeight) {
		int srcIndex = srcX + srcY * srcStride;
		int dstIndex = dstX + dstY * dstStride;
		int srcSkip = srcStride - copyWidth;
		int dstSkip = dstStride - copyWidth;
		if (srcInts == null) {
			for (int row = 0; row < copyHeight; row++) {
				int rowEnd = copyWidth + srcIndex;
				while (srcIndex < rowEnd)
					dstFloats[dstIndex++] = srcFloats[srcIndex++];
				srcIndex += srcSkip;
				dstIndex += dstSkip;
			}
			return;
		}
		if (srcFloats == null) {
			for (int row = 0; row < copyHeight; row++) {
				int rowEnd = copyWidth + srcIndex;
				while (srcIndex < rowEnd)
					dstInts[dstIndex++] = srcInts[srcIndex++];
				srcIndex += srcSkip;
				dstIndex += dstSkip;
			}
			return;
		}
		for (int row = 0; row < copyHeight; row++) {
			int rowEnd = srcIndex + copyWidth;
			while (srcIndex < rowEnd) {
				dstInts[dstIndex] = srcInts[srcIndex];
				dstFloats[dstIndex++] = srcFloats[srcIndex++];
			}
			srcIndex += srcSkip;
			dstIndex += dstSkip;
		}
	}

	@Override
	public void transferBuffers(int srcX, int srcY, int regionWidth, int regionHeight, int dstX,
			int dstY, boolean copyColor, boolean copyDepth) {
		// Same as the eight-argument setSource; only the final int passed to copyRegion differs.
		int[] srcPixels = null;
		int[] dstPixels = null;
		float[] srcDepth = null;
		float[] dstDepth = null;
		if (copyColor && pixelBuffer != null) {
			srcPixels = pixelBuffer.intPixels;
			dstPixels = owner.pixels;
		}
		if (copyDepth && floatBuffer != null) {
			srcDepth = floatBuffer.floatPixels;
			dstDepth = owner.floatBuffer;
		}
		BufferCopier.copyRegion
		(width * -524446551, owner.width * 1134130981, srcPixels, dstPixels, srcDepth, dstDepth, srcX, srcY, dstX, dstY, regionWidth, regionHeight, -1879158023);
	}

	/**
	 * Same strided copy as copyRect; e.g. srcStride 8 and copyWidth 3 skip 5 elements after each
	 * row.
	 */
	static void copyArea(int srcStride, int dstStride, int[] srcInts, int[] dstInts, float[] srcFloats,
			float[] dstFloats, int srcX, int srcY, int dstX, int dstY, int copyWidth, int copyHeight) {
		int srcIndex = srcX + srcY * srcStride;
		int dstIndex = dstX + dstY * dstStride;
		int srcSkip = srcStride - copyWidth;
		int dstSkip = dstStride - copyWidth;
		if (srcInts == null) {
			for (int row = 0; row < copyHeight; row++) {
				int rowEnd = copyWidth + srcIndex;
				while (srcIndex < rowEnd)
					dstFloats[dstIndex++] = srcFloats[srcIndex++];
				srcIndex += srcSkip;
				dstIndex += dstSkip;
			}
			return;
		}
		if (srcFloats == null) {
			for (int row = 0; row < copyHeight; row++) {
				int rowEnd = copyWidth + srcIndex;
				while (srcIndex < rowEnd)
					dstInts[dstIndex++] = srcInts[srcIndex++];
				srcIndex += srcSkip;
				dstIndex += dstSkip;
			}
			return;
		}
		for (int row = 0; row < copyHeight; row++) {
			int rowEnd = srcIndex + copyWidth;
			while (srcIndex < rowEnd) {
				dstInts[dstIndex] = srcInts[srcIndex];
				dstFloats[dstIndex++] = srcFloats[srcIndex++];
			}
			srcIndex += srcSkip;
			dstIndex += dstSkip;
		}
	}

	SoftwareFramebuffer(SoftwareRenderer toolkit) {
		owner = toolkit;
	}

	/**
	 * Same strided copy as copyRect. A copyWidth or copyHeight of zero copies nothing.
	 */
	static void copyBlock(int srcStride, int dstStride, int[] srcInts, int[] dstInts, float[] srcFloats,
			float[] dstFloats, int srcX, int srcY, int dstX, int dstY, int copyWidth, int copyHeight) {
		int srcIndex = srcX + srcY * srcStride;
		int dstIndex = dstX + dstY * dstStride;
		int srcSkip = srcStride - copyWidth;
		int dstSkip = dstStride - copyWidth;
		if (srcInts == null) {
			for (int row = 0; row < copyHeight; row++) {
				int rowEnd = copyWidth + srcIndex;
				while (srcIndex < rowEnd)
					dstFloats[dstIndex++] = srcFloats[srcIndex++];
				srcIndex += srcSkip;
				dstIndex += dstSkip;
			}
			return;
		}
		if (srcFloats == null) {
			for (int row = 0; row < copyHeight; row++) {
				int rowEnd = copyWidth + srcIndex;
				while (srcIndex < rowEnd)
					dstInts[dstIndex++] = srcInts[srcIndex++];
				srcIndex += srcSkip;
				dstIndex += dstSkip;
			}
			return;
		}
		for (int row = 0; row < copyHeight; row++) {
			int rowEnd = srcIndex + copyWidth;
			while (srcIndex < rowEnd) {
				dstInts[dstIndex] = srcInts[srcIndex];
				dstFloats[dstIndex++] = srcFloats[srcIndex++];
			}
			srcIndex += srcSkip;
			dstIndex += dstSkip;
		}
	}

	/**
	 * open, close, flush and dispose are empty; the planes are handed to the owner only through
	 * refresh and apply.
	 */
	@Override
	public void open() {
	}

	@Override
	boolean isReady() {
		// Always true, like the other status queries here.
		return true;
	}

	@Override
	public void close() {
	}

	@Override
	public void flush() {
	}

	@Override
	public void dispose() {
	}

	@Override
	public void bindColorBuffer(int index, ColorBuffer source) {
		// Same steps as setSource(int, ColorBuffer): index check, size check against depth, store,
		// resize, refresh if current.
		if (index != 0)
			throw new RuntimeException();
		PixelBuffer pixelbuffer = (PixelBuffer) source;
		if (floatBuffer != null && pixelbuffer != null
				&& ((floatBuffer.width * -89959629 != pixelbuffer.width * 340278495)
						|| (floatBuffer.height * 931703277 != (pixelbuffer.height * 981845177))))
			throw new RuntimeException();
		pixelBuffer = pixelbuffer;
		if (pixelbuffer != null) {
			width = pixelbuffer.width * 590557767;
			height = pixelbuffer.height * -1708774191;
		} else if (floatBuffer == null) {
			width = 0;
			height = 0;
		}
		if (this == owner.getCurrentSource(1667261352))
			refresh();
	}
}
