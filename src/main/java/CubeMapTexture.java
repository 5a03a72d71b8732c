/*
 * Creates an OpenGL cube map whose six square faces share one edge length, and describes its size
 * to the rest of the renderer. Each constructor binds the texture, fills the six faces in target
 * order with no data, with int arrays or with byte arrays, and only then marks it ready. The face
 * factories give out framebuffer attachments for one face and level, and the overrides turn texel
 * coordinates into fractions of the edge.
 */
import jaggl.OpenGL;

public class CubeMapTexture extends Texture {

	/**
	 * The face targets run consecutively from cubeFacePosX to cubeFaceNegZ, so face index i in the
	 * loops below is cubeFacePosX + i; face 3, for example, is 34072, which is cubeFaceNegY.
	 */
	static final int cubeFacePosY = 34071;
	static final int cubeFaceNegX = 34070;
	static final int cubeFacePosZ = 34073;
	static final int cubeFaceNegY = 34072;
	static final int cubeFaceNegZ = 34074;
	static final int cubeFacePosX = 34069;
	int size;

	CubeMapTexture(GlToolkit renderer, IconCategory imageIr, ClipboardMode mode, int faceSize) {
		// The size passed to the superclass counts the texels of all six faces, so a face size of
		// 64 gives 24576.
		super(renderer, 34067, imageIr, mode, faceSize * faceSize * 6, false);
		size = faceSize;
		// Binding comes before the uploads because the image calls act on whichever texture is
		// currently bound.
		renderContext.bindTexture(this);
		// the six face targets are consecutive, starting at the positive X face
		for (int face = 0; face < 6; face++)
			OpenGL.glTexImage2Dub(34069 + face, 0, GlToolkit.getInternalFormat(iconCategory, clipBoardMode),
					faceSize, faceSize, 0, GlToolkit.getPixelFormat(iconCategory), 5121, null, 0);
		markReady(true);
	}

	CubeMapTexture(GlToolkit renderer, IconCategory imageIr, ClipboardMode mode, int faceSize, boolean mipmapped,
			int[][] faces) {
		super(renderer, 34067, imageIr, mode, faceSize * faceSize * 6, mipmapped);
		size = faceSize;
		renderContext.bindTexture(this);
		// Mipmapped faces go through uploadIntImage, while the other branch gives each face a
		// single level-0 image; faces needs at least six arrays, indexed like the targets.
		if (mipmapped) {
			for (int face = 0; face < 6; face++)
				uploadIntImage(34069 + face, GlToolkit.getInternalFormat(iconCategory, clipBoardMode), faceSize,
						faceSize, 32993, renderContext.dataType, faces[face]);
		} else {
			for (int face = 0; face < 6; face++)
				OpenGL.glTexImage2Di(34069 + face, 0, GlToolkit.getInternalFormat(iconCategory, clipBoardMode),
						faceSize, faceSize, 0, 32993, renderContext.dataType, faces[face], 0);
		}
		markReady(true);
	}

	/**
	 * Face and level pass through unchanged, and each call returns a new attachment; the four
	 * factories are identical.
	 */
	FramebufferAttachment createFaceView(int face, int level) {
		return new FramebufferAttachment(this, face, level);
	}

	FramebufferAttachment createFaceAccessor(int face, int level) {
		return new FramebufferAttachment(this, face, level);
	}

	CubeMapTexture(GlToolkit renderer, IconCategory imageIr, ClipboardMode mode, int faceSize, boolean mipmapped,
			byte[][] faces, IconCategory sourceCategory) {
		super(renderer, 34067, imageIr, mode, faceSize * faceSize * 6, mipmapped);
		size = faceSize;
		renderContext.bindTexture(this);
		if (mipmapped) {
			for (int face = 0; face < 6; face++)
				uploadByteImage(34069 + face, GlToolkit.getInternalFormat(iconCategory, clipBoardMode), faceSize,
						faceSize, sourceCategory, faces[face]);
		} else {
			for (int face = 0; face < 6; face++)
				OpenGL.glTexImage2Dub(34069 + face, 0, GlToolkit.getInternalFormat(iconCategory, clipBoardMode),
						faceSize, faceSize, 0, GlToolkit.getPixelFormat(sourceCategory), 5121, faces[face], 0);
		}
		markReady(true);
	}

	FramebufferAttachment createFaceSlice(int face, int level) {
		return new FramebufferAttachment(this, face, level);
	}

	FramebufferAttachment createFaceRegion(int face, int level) {
		return new FramebufferAttachment(this, face, level);
	}

	@Override
	float getU(float u) {
		// Divides a texel coordinate by the edge length, so u 32 on a 64-texel face gives 0.5.
		return u / size;
	}

	@Override
	float getV(float v) {
		return v / size;
	}

	@Override
	int getWidth() {
		return size;
	}

	@Override
	int getHeight() {
		return size;
	}
}
