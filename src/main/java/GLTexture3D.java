/*
 * Builds an OpenGL 3D texture from one packed byte volume, uploaded whole from index 0 in a single
 * call, and optionally fills in its mipmaps afterwards. The lifecycle methods all forward to the
 * base class unbind, detach or attach. Only width and height are exposed: getU and getV normalise
 * those two axes, while depth is stored but not read here.
 */
import jaggl.OpenGL;

public class GLTexture3D extends Texture implements Texture3D {
	int depth;
	int height;
	int width;

	@Override
	public void release() {
		super.unbind();
	}

	/**
	 * There is no offset or row-length parameter, so pixels must start at index 0 and be tightly
	 * packed layer after layer. Alignment 1 lets byte rows of any width pack without padding.
	 */
	GLTexture3D(GlToolkit glToolkit, IconCategory textureFormat, int width, int height, int depth, boolean mipmapped,
			byte[] pixels) {
		super(glToolkit, 32879, textureFormat, ClipboardMode.UNSIGNED_BYTE, width * height * depth, mipmapped);
		this.width = width;
		this.height = height;
		this.depth = depth;
		renderContext.bindTexture(this);
		// tightly packed bytes: unpack alignment 1 while uploading, then back to the default 4
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glTexImage3Dub(target, 0, GlToolkit.getInternalFormat(iconCategory, clipBoardMode), this.width, this.height,
				this.depth, 0, GlToolkit.getPixelFormat(iconCategory), 5121, pixels, 0);
		OpenGL.glPixelStorei(3317, 4);
		// Mipmaps are generated only after level 0 holds data, since the lower levels are derived
		// from it.
		if (mipmapped)
			generateMipmaps();
	}

	@Override
	public void attach(RenderEvent event) {
		super.attach(event);
	}

	@Override
	public void unbind() {
		super.unbind();
	}

	@Override
	public void dispose() {
		super.unbind();
	}

	@Override
	public void requestLoad() {
		super.detach();
	}

	@Override
	public void destroy() {
		super.unbind();
	}

	@Override
	public void requestUnload() {
		super.detach();
	}

	@Override
	public void requestRefresh() {
		super.detach();
	}

	@Override
	public void attach2(RenderEvent event) {
		super.attach(event);
	}

	@Override
	public void attach3(RenderEvent event) {
		super.attach(event);
	}

	@Override
	public void attach4(RenderEvent event) {
		super.attach(event);
	}

	@Override
	public void attach5(RenderEvent event) {
		super.attach(event);
	}

	@Override
	float getU(float u) {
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
