/*
 * Holds a one-dimensional texture of length texels that is uploaded once from bytes, with
 * sourceCategory giving their layout. Callers can switch its S wrap between repeating and a second
 * mode.
 */
import jaggl.OpenGL;

public class Texture1D extends Texture {

	/**
	 * Binds first because the parameter call acts on the bound texture; setWrapModeS and
	 * setWrapMode do exactly the same.
	 */
	void setWrapS(boolean repeat) {
		renderContext.bindTexture(this);
		OpenGL.glTexParameteri(target, 10242, repeat ? 10497 : 33071);
	}

	int length;

	Texture1D(GlToolkit renderer, IconCategory imageIr, ClipboardMode mode, int size, byte[] pixels,
			IconCategory sourceCategory) {
		super(renderer, 3552, imageIr, mode, size, false);
		length = size;
		renderContext.bindTexture(this);
		// byte-aligned unpacking for the upload, then back to the default alignment
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glTexImage1Dub(target, 0, GlToolkit.getInternalFormat(iconCategory, clipBoardMode), length, 0,
				GlToolkit.getPixelFormat(sourceCategory), 5121, pixels, 0);
		OpenGL.glPixelStorei(3317, 4);
		markReady(true);
	}

	void setWrapModeS(boolean repeat) {
		renderContext.bindTexture(this);
		OpenGL.glTexParameteri(target, 10242, repeat ? 10497 : 33071);
	}

	void setWrapMode(boolean repeat) {
		renderContext.bindTexture(this);
		OpenGL.glTexParameteri(target, 10242, repeat ? 10497 : 33071);
	}

	@Override
	float getU(float u) {
		// Only u is scaled, so texel 8 of 32 gives 0.25; getV returns v unchanged because the
		// height is one.
		return u / length;
	}

	@Override
	float getV(float v) {
		return v;
	}

	@Override
	int getWidth() {
		return length;
	}

	@Override
	int getHeight() {
		return 1;
	}
}
