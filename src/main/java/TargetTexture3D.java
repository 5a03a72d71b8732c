/*
 * Wraps a GL 3D texture whose level 0 is either uploaded from bytes when built or allocated empty
 * and filled later by copying framebuffer rectangles into it. The three copy methods do the same
 * work: bind, copy a rectangle read at (x, y) into slice zOffset of level 0, then flush. The
 * toolkit counts the texture's bytes only once it is marked ready, which the pixel constructor
 * does at once and upload() does for the empty one.
 */
import jaggl.OpenGL;

public class TargetTexture3D extends Texture {

	int depth;
	int width;
	int height;

	void copySubImage3D(int xOffset, int yOffset, int zOffset, int copyWidth, int copyHeight, int x, int y) {
		renderContext.bindTexture(this);
		OpenGL.glCopyTexSubImage3D(target, 0, xOffset, yOffset, zOffset, x, y, copyWidth, copyHeight);
		OpenGL.glFlush();
	}

	TargetTexture3D(GlToolkit renderer, IconCategory imageIr, ClipboardMode mode, int textureWidth, int textureDepth,
			int textureHeight, byte[] pixels, IconCategory sourceCategory) {
		// The pixel count is the product of the three sizes, so a 4x4x2 texture counts 32 texels
		// towards byteCount.
		super(renderer, 32879, imageIr, mode, textureWidth * textureDepth * textureHeight, false);
		width = textureWidth;
		depth = textureDepth;
		height = textureHeight;
		renderContext.bindTexture(this);
		// byte-aligned unpacking for the upload, then back to the default alignment
		OpenGL.glPixelStorei(3317, 1);
		// The stored format comes from the texture's own category, while the supplied data is read
		// as unsigned bytes in sourceCategory's format.
		OpenGL.glTexImage3Dub(target, 0, GlToolkit.getInternalFormat(iconCategory, clipBoardMode), width, depth,
				height, 0, GlToolkit.getPixelFormat(sourceCategory), 5121, pixels, 0);
		OpenGL.glPixelStorei(3317, 4);
		markReady(true);
	}

	/**
	 * Null data allocates level 0 storage without reading any pixels, so the unpack alignment is
	 * left as it is. The texture counts as holding data once upload() is called after level 0 was
	 * filled.
	 */
	TargetTexture3D(GlToolkit renderer, IconCategory imageIr, ClipboardMode mode, int textureWidth, int textureDepth,
			int textureHeight) {
		super(renderer, 32879, imageIr, mode, textureWidth * textureDepth * textureHeight, false);
		width = textureWidth;
		depth = textureDepth;
		height = textureHeight;
		renderContext.bindTexture(this);
		OpenGL.glTexImage3Dub(target, 0, GlToolkit.getInternalFormat(iconCategory, clipBoardMode), width, depth,
				height, 0, GlToolkit.getPixelFormat(iconCategory), 5121, null, 0);
	}

	void upload() {
		// The guard keeps a repeat call from adding the texture's bytes to the toolkit's count a
		// second time.
		if (!ready)
			markReady(true);
	}

	void copySubImageRegion3D(int xOffset, int yOffset, int zOffset, int copyWidth, int copyHeight, int x, int y) {
		renderContext.bindTexture(this);
		OpenGL.glCopyTexSubImage3D(target, 0, xOffset, yOffset, zOffset, x, y, copyWidth, copyHeight);
		OpenGL.glFlush();
	}

	void copySubImageOffset3D(int xOffset, int yOffset, int zOffset, int copyWidth, int copyHeight, int x, int y) {
		renderContext.bindTexture(this);
		OpenGL.glCopyTexSubImage3D(target, 0, xOffset, yOffset, zOffset, x, y, copyWidth, copyHeight);
		OpenGL.glFlush();
	}

	@Override
	float getU(float u) {
		// Texel 8 of a width-16 texture maps to 0.5.
		return u / width;
	}

	@Override
	float getV(float v) {
		return v / height;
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
