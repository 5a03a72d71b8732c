/*
 * Creates and fills an OpenGL texture on GL_TEXTURE_2D (3553) or the rectangle target (34037) from
 * byte, int or float pixels, or from a copy of the current render target, and keeps its size for
 * coordinate scaling. Sub-region calls measure y from the top and convert it to height - y -
 * subHeight, because GL's row 0 is at the bottom. The flip options reverse row order into a copy
 * before upload. Each upload binds the texture through renderContext first, and any unpack setting
 * it changes is set back to 4 or 0 afterwards, so later uploads start from those values.
 */
import jaggl.OpenGL;

public class TargetTexture2D extends Texture {

	/**
	 * Level-0 size in texels; getU and getV divide by it, and the sub-region and copy calls use
	 * height to flip y.
	 */
	int width;
	int height;

	/**
	 * Each view-making method returns a FramebufferAttachment2 over this texture at the given mip
	 * level; they differ only in name.
	 */
	TextureSurface createSlice(int level) {
		return new FramebufferAttachment2(this, level);
	}

	TargetTexture2D(GlToolkit renderer, int textureTarget, IconCategory imageIr, ClipboardMode mode, int textureWidth,
			int textureHeight) {
		super(renderer, textureTarget, imageIr, mode, textureWidth * textureHeight, false);
		width = textureWidth;
		height = textureHeight;
		renderContext.bindTexture(this);
		// Allocates level 0 with null pixels in the texture's own format, so it has storage but no
		// defined contents; 5121 is GL_UNSIGNED_BYTE.
		OpenGL.glTexImage2Dub(target, 0, GlToolkit.getInternalFormat(iconCategory, clipBoardMode), textureWidth,
				textureHeight, 0, GlToolkit.getPixelFormat(iconCategory), 5121, null, 0);
		markReady(true);
	}

	TextureSurface createLayer(int level) {
		return new FramebufferAttachment2(this, level);
	}

	TargetTexture2D(GlToolkit renderer, int textureTarget, IconCategory imageIr, ClipboardMode mode, int textureWidth,
			int textureHeight, boolean mipmapped, byte[] pixels, IconCategory sourceCategory, boolean flip) {
		super(renderer, textureTarget, imageIr, mode, textureWidth * textureHeight, mipmapped);
		width = textureWidth;
		height = textureHeight;
		if (flip) {
			// reverse the row order
			byte[] temp = new byte[pixels.length];
			// Each row is textureWidth texels of the source format's byte size. Row 0 of the copy
			// comes from the last source row.
			int rowBytes = sourceCategory.rows * 1893733759 * textureWidth;
			for (int row = 0; row < textureHeight; row++) {
				int dst = row * rowBytes;
				int src = (textureHeight - row - 1) * rowBytes;
				for (int index = 0; index < rowBytes; index++) {
					temp[dst++] = pixels[src++];
				}
			}
			pixels = temp;
		}
		renderContext.bindTexture(this);
		// Unpack alignment 1 (3317) lets byte rows whose length is not a multiple of 4, such as
		// 3-byte texels at an odd width, be read without padding; it goes back to 4 after the
		// upload.
		OpenGL.glPixelStorei(3317, 1);
		// Rectangle textures never get mip levels, so they and non-mipmapped textures take the
		// single level-0 upload; setMipmapped records which path was taken.
		if (mipmapped && target != 34037) {
			uploadByteImage(textureTarget, GlToolkit.getInternalFormat(iconCategory, clipBoardMode), textureWidth,
					textureHeight, sourceCategory, pixels);
			setMipmapped(true);
		} else {
			OpenGL.glTexImage2Dub(target, 0, GlToolkit.getInternalFormat(iconCategory, clipBoardMode), width,
					height, 0, GlToolkit.getPixelFormat(sourceCategory), 5121, pixels, 0);
			setMipmapped(false);
		}
		OpenGL.glPixelStorei(3317, 4);
		markReady(true);
	}

	void uploadIntSubImage(int x, int y, int subWidth, int subHeight, int[] pixels, int offset, int rowLength,
			boolean flip) {
		// A row length of 0 means the source rows are packed, subWidth texels apart.
		if (rowLength == 0)
			rowLength = subWidth;
		if (flip) {
			int[] temp = new int[subWidth * subHeight];
			for (int row = 0; row < subHeight; row++) {
				int dst = row * subWidth;
				// The last source row lands in row 0 of the copy; with subHeight 4, rowLength 10
				// and offset 5, copy row 0 starts reading at index 35.
				int src = (subHeight - row - 1) * rowLength + offset;
				for (int column = 0; column < subWidth; column++) {
					temp[dst++] = pixels[src++];
				}
			}
			// The copy is packed from index 0, so the source offset and stride no longer apply.
			pixels = temp;
			offset = 0;
			rowLength = subWidth;
		}
		renderContext.bindTexture(this);
		// GL_UNPACK_ROW_LENGTH (3314) is set only when the stride differs from the region width,
		// and is reset to 0 afterwards so later uploads read packed rows.
		if (subWidth != rowLength)
			OpenGL.glPixelStorei(3314, rowLength);
		// y is measured from the top, GL's origin is at the bottom
		OpenGL.glTexSubImage2Di(target, 0, x, height - y - subHeight, subWidth, subHeight, 32993,
				renderContext.dataType, pixels, offset);
		if (subWidth != rowLength)
			OpenGL.glPixelStorei(3314, 0);
	}

	/**
	 * Wrap is set only on GL_TEXTURE_2D; other targets are left as they are. 10497 is GL_REPEAT
	 * and 33071 GL_CLAMP_TO_EDGE, applied to S (10242) and T (10243).
	 */
	void setWrap(boolean repeatS, boolean repeatT) {
		if (target == 3553) {
			renderContext.bindTexture(this);
			OpenGL.glTexParameteri(target, 10242, repeatS ? 10497 : 33071);
			OpenGL.glTexParameteri(target, 10243, repeatT ? 10497 : 33071);
		}
	}

	void uploadByteSubImage(int x, int y, int subWidth, int subHeight, byte[] pixels, IconCategory imageIr, int offset,
			int rowLength, boolean flip) {
		if (rowLength == 0)
			rowLength = subWidth;
		if (flip) {
			// imageIr.rows times 1893733759 gives the bytes per texel, which turns the texel
			// widths into byte counts.
			int bytesPerPixel = imageIr.rows * 1893733759;
			int rowBytes = bytesPerPixel * subWidth;
			int strideBytes = bytesPerPixel * rowLength;
			byte[] flipped = new byte[rowBytes * subHeight];
			for (int row = 0; row < subHeight; row++) {
				int dst = row * rowBytes;
				// With 2 bytes per texel, rowLength 8 and subHeight 3, strideBytes is 16, so copy
				// row 0 starts at 32 + offset.
				int src = (subHeight - row - 1) * strideBytes + offset;
				for (int index = 0; index < rowBytes; index++)
					flipped[dst++] = pixels[src++];
			}
			pixels = flipped;
		}
		renderContext.bindTexture(this);
		OpenGL.glPixelStorei(3317, 1);
		if (subWidth != rowLength) {
			OpenGL.glPixelStorei(3314, rowLength);
		}
		OpenGL.glTexSubImage2Dub(target, 0, x, height - y - subHeight, subWidth, subHeight,
				GlToolkit.getPixelFormat(imageIr), 5121, pixels, offset);
		if (subWidth != rowLength) {
			OpenGL.glPixelStorei(3314, 0);
		}
		OpenGL.glPixelStorei(3317, 4);
	}

	void setWrapMode(boolean repeatS, boolean repeatT) {
		if (target == 3553) {
			renderContext.bindTexture(this);
			OpenGL.glTexParameteri(target, 10242, repeatS ? 10497 : 33071);
			OpenGL.glTexParameteri(target, 10243, repeatT ? 10497 : 33071);
		}
	}

	/**
	 * Copies a region of the current render target into this texture at xOffset, yOffset, doing
	 * nothing when no target is bound. Both y values are flipped: in a 600-high target, y 10 with
	 * copyHeight 100 reads from GL row 490. glFlush sends the copy to GL at once.
	 */
	void copySubImage2D(int xOffset, int yOffset, int copyWidth, int copyHeight, int x, int y) {
		RenderSurface op = renderContext.getTarget(1852787391);
		if (op != null) {
			int flippedY = op.getHeight() - (y + copyHeight);
			renderContext.bindTexture(this);
			OpenGL.glCopyTexSubImage2D(target, 0, xOffset, height - (yOffset + copyHeight), x, flippedY, copyWidth,
					copyHeight);
			OpenGL.glFlush();
		}
	}

	TargetTexture2D(GlToolkit renderer, int textureTarget, int textureWidth, int textureHeight, boolean mipmapped,
			int[] pixels, int rowLength, int offset, boolean flip) {
		super(renderer, textureTarget, IconCategory.DEFAULT_A, ClipboardMode.DEFAULT, textureWidth * textureHeight,
				mipmapped);
		width = textureWidth;
		height = textureHeight;
		if (flip) {
			int[] temp = new int[pixels.length];
			for (int row = 0; row < textureHeight; row++) {
				int dst = row * textureWidth;
				int src = (textureHeight - row - 1) * textureWidth;
				for (int column = 0; column < textureWidth; column++) {
					temp[dst++] = pixels[src++];
				}
			}
			pixels = temp;
		}
		renderContext.bindTexture(this);
		// The direct level-0 upload is used for rectangle textures, non-mipmapped ones, and
		// whenever a row length or offset is given; only a packed int array with no offset goes to
		// uploadIntImage, which takes neither.
		if (target == 34037 || !mipmapped || rowLength != 0 || offset != 0) {
			OpenGL.glPixelStorei(3314, rowLength);
			// the offset is given in pixels, the call takes bytes
			OpenGL.glTexImage2Di(target, 0, GlToolkit.getInternalFormat(iconCategory, clipBoardMode), width,
					height, 0, 32993, renderContext.dataType, pixels, offset * 4);
			OpenGL.glPixelStorei(3314, 0);
			setMipmapped(false);
		} else {
			uploadIntImage(target, GlToolkit.getInternalFormat(iconCategory, clipBoardMode), width, height, 32993,
					renderContext.dataType, pixels);
			setMipmapped(true);
		}
		markReady(true);
	}

	TextureSurface createMipLevel(int level) {
		return new FramebufferAttachment2(this, level);
	}

	void setWrapOption(boolean repeatS, boolean repeatT) {
		if (target == 3553) {
			renderContext.bindTexture(this);
			OpenGL.glTexParameteri(target, 10242, repeatS ? 10497 : 33071);
			OpenGL.glTexParameteri(target, 10243, repeatT ? 10497 : 33071);
		}
	}

	TargetTexture2D(GlToolkit renderer, int textureTarget, IconCategory imageIr, ClipboardMode mode, int textureWidth,
			int textureHeight, boolean mipmapped, float[] pixels, IconCategory sourceCategory) {
		super(renderer, textureTarget, imageIr, mode, textureWidth * textureHeight, mipmapped);
		width = textureWidth;
		height = textureHeight;
		renderContext.bindTexture(this);
		// Same choice of upload path as the byte constructor; 5126 is GL_FLOAT, and these pixels
		// are never flipped.
		if (mipmapped && target != 34037) {
			uploadFloatImage(textureTarget, GlToolkit.getInternalFormat(iconCategory, clipBoardMode),
					textureWidth, textureHeight, sourceCategory, pixels);
			setMipmapped(true);
		} else {
			OpenGL.glTexImage2Df(target, 0, GlToolkit.getInternalFormat(iconCategory, clipBoardMode), width,
					height, 0, GlToolkit.getPixelFormat(sourceCategory), 5126, pixels, 0);
			setMipmapped(false);
		}
		markReady(true);
	}

	/**
	 * Same steps as uploadByteSubImage.
	 */
	void uploadByteSubRegion(int x, int y, int subWidth, int subHeight, byte[] pixels, IconCategory imageIr,
			int offset, int rowLength, boolean flip) {
		if (rowLength == 0)
			rowLength = subWidth;
		if (flip) {
			int bytesPerPixel = imageIr.rows * 1893733759;
			int rowBytes = bytesPerPixel * subWidth;
			int strideBytes = bytesPerPixel * rowLength;
			byte[] flipped = new byte[rowBytes * subHeight];
			for (int row = 0; row < subHeight; row++) {
				int dst = row * rowBytes;
				int src = (subHeight - row - 1) * strideBytes + offset;
				for (int index = 0; index < rowBytes; index++)
					flipped[dst++] = pixels[src++];
			}
			pixels = flipped;
		}
		renderContext.bindTexture(this);
		OpenGL.glPixelStorei(3317, 1);
		if (subWidth != rowLength) {
			OpenGL.glPixelStorei(3314, rowLength);
		}
		OpenGL.glTexSubImage2Dub(target, 0, x, height - y - subHeight, subWidth, subHeight,
				GlToolkit.getPixelFormat(imageIr), 5121, pixels, offset);
		if (subWidth != rowLength) {
			OpenGL.glPixelStorei(3314, 0);
		}
		OpenGL.glPixelStorei(3317, 4);
	}

	/**
	 * Builds the texture from a textureWidth by textureHeight region at x, y of the current render
	 * target, with y flipped against the target's height. Without a bound target no storage is
	 * allocated, yet the texture is still marked ready.
	 */
	TargetTexture2D(GlToolkit renderer, int textureTarget, int x, int y, int textureWidth, int textureHeight) {
		super(renderer, textureTarget, IconCategory.DEFAULT_B, ClipboardMode.DEFAULT, textureWidth * textureHeight,
				false);
		width = textureWidth;
		height = textureHeight;
		renderContext.bindTexture(this);
		RenderSurface op = renderContext.getTarget(1609216770);
		if (op != null) {
			int flippedY = op.getHeight() - (y + textureHeight);
			int internalFormat = GlToolkit.getInternalFormat(iconCategory, clipBoardMode);
			OpenGL.glCopyTexImage2D(target, 0, internalFormat, x, flippedY, textureWidth, textureHeight, 0);
		}
		markReady(true);
	}

	TextureSurface createCubeFaceView(int level) {
		return new FramebufferAttachment2(this, level);
	}

	TextureSurface createArrayLayer(int level) {
		return new FramebufferAttachment2(this, level);
	}

	/**
	 * Same steps as uploadIntSubImage.
	 */
	void uploadIntSubRegion(int x, int y, int subWidth, int subHeight, int[] pixels, int offset, int rowLength,
			boolean flip) {
		if (rowLength == 0)
			rowLength = subWidth;
		if (flip) {
			int[] temp = new int[subWidth * subHeight];
			for (int row = 0; row < subHeight; row++) {
				int dst = row * subWidth;
				int src = (subHeight - row - 1) * rowLength + offset;
				for (int column = 0; column < subWidth; column++) {
					temp[dst++] = pixels[src++];
				}
			}
			pixels = temp;
			offset = 0;
			rowLength = subWidth;
		}
		renderContext.bindTexture(this);
		if (subWidth != rowLength)
			OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Di(target, 0, x, height - y - subHeight, subWidth, subHeight, 32993,
				renderContext.dataType, pixels, offset);
		if (subWidth != rowLength)
			OpenGL.glPixelStorei(3314, 0);
	}

	TextureSurface createReadView(int level) {
		return new FramebufferAttachment2(this, level);
	}

	TextureSurface createWriteView(int level) {
		return new FramebufferAttachment2(this, level);
	}

	/**
	 * Rectangle textures take coordinates in texels, so u passes through; other targets normalise
	 * by width, so u 64 on a 256-wide texture gives 0.25.
	 */
	@Override
	float getU(float u) {
		return target == 34037 ? u : u / width;
	}

	@Override
	float getV(float v) {
		return target == 34037 ? v : v / height;
	}

	@Override
	int getWidth() {
		return width;
	}

	@Override
	int getHeight() {
		return height;
	}
}
