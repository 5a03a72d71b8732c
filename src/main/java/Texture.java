import jaggl.OpenGL;

/**
 * An OpenGL texture object of one target. The pixel count is the texel count of level 0, kept
 * to count the toolkit's texture memory.
 */
public abstract class Texture implements GpuResource {
	GlToolkit renderContext;
	int target;
	IconCategory iconCategory;
	ClipboardMode clipBoardMode;
	int pixelCount;
	int textureId;
	boolean mipmapped;
	boolean ready;

	Texture(GlToolkit renderContext, int target, IconCategory iconCategory, ClipboardMode clipBoardMode, int pixelCount, boolean mipmapped) {
		this.renderContext = renderContext;
		this.target = target;
		this.iconCategory = iconCategory;
		this.clipBoardMode = clipBoardMode;
		this.pixelCount = pixelCount;
		this.mipmapped = mipmapped;
		this.textureId = renderContext.createTextureName();
	}

	void markReady(boolean ready) {
		this.ready = ready;
		if (ready)
			this.renderContext.textureBytes += this.byteCount();
	}

	int byteCount() {
		int bytes = this.pixelCount * (this.iconCategory.rows * 1893733759) * (this.clipBoardMode.mask * 881930587);
		return this.mipmapped ? bytes * 4 / 3 : bytes;
	}

	void setMipmapped(boolean mipmapped) {
		if (this.ready && mipmapped != this.mipmapped)
			this.renderContext.textureBytes += mipmapped ? this.byteCount() / 3 : -this.byteCount() / 4;
		this.mipmapped = mipmapped;
		this.renderContext.bindTexture(this);
		OpenGL.glTexParameteri(this.target, 10241, mipmapped ? 9987 : 9729);
		OpenGL.glTexParameteri(this.target, 10240, 9729);
	}

	/**
	 * Uploads level 0 and every smaller level, each level the 2x2 average of the one before.
	 */
	void uploadIntImage(int target, int internalFormat, int width, int height, int format, int type, int[] pixels) {
		for (int level = 0;; level++) {
			OpenGL.glTexImage2Di(target, level, internalFormat, width, height, 0, format, type, pixels, 0);
			if (width <= 1 && height <= 1)
				break;
			int nextWidth = Math.max(1, width >> 1);
			int nextHeight = Math.max(1, height >> 1);
			int[] next = new int[nextWidth * nextHeight];
			for (int y = 0; y < nextHeight; y++) {
				for (int x = 0; x < nextWidth; x++) {
					int x0 = Math.min(x * 2, width - 1);
					int x1 = Math.min(x * 2 + 1, width - 1);
					int y0 = Math.min(y * 2, height - 1) * width;
					int y1 = Math.min(y * 2 + 1, height - 1) * width;
					int a = pixels[y0 + x0];
					int b = pixels[y0 + x1];
					int c = pixels[y1 + x0];
					int d = pixels[y1 + x1];
					int value = 0;
					for (int shift = 0; shift < 32; shift += 8)
						value |= (((a >>> shift & 0xff) + (b >>> shift & 0xff) + (c >>> shift & 0xff) + (d >>> shift & 0xff)) >> 2) << shift;
					next[y * nextWidth + x] = value;
				}
			}
			pixels = next;
			width = nextWidth;
			height = nextHeight;
		}
	}

	void uploadByteImage(int target, int internalFormat, int width, int height, IconCategory format, byte[] pixels) {
		int components = format.rows * 1893733759;
		for (int level = 0;; level++) {
			OpenGL.glTexImage2Dub(target, level, internalFormat, width, height, 0, GlToolkit.getPixelFormat(format), 5121, pixels, 0);
			if (width <= 1 && height <= 1)
				break;
			int nextWidth = Math.max(1, width >> 1);
			int nextHeight = Math.max(1, height >> 1);
			byte[] next = new byte[nextWidth * nextHeight * components];
			for (int y = 0; y < nextHeight; y++) {
				for (int x = 0; x < nextWidth; x++) {
					int x0 = Math.min(x * 2, width - 1) * components;
					int x1 = Math.min(x * 2 + 1, width - 1) * components;
					int y0 = Math.min(y * 2, height - 1) * width * components;
					int y1 = Math.min(y * 2 + 1, height - 1) * width * components;
					for (int i = 0; i < components; i++) {
						int sum = (pixels[y0 + x0 + i] & 0xff) + (pixels[y0 + x1 + i] & 0xff) + (pixels[y1 + x0 + i] & 0xff) + (pixels[y1 + x1 + i] & 0xff);
						next[(y * nextWidth + x) * components + i] = (byte) (sum >> 2);
					}
				}
			}
			pixels = next;
			width = nextWidth;
			height = nextHeight;
		}
	}

	void uploadFloatImage(int target, int internalFormat, int width, int height, IconCategory format, float[] pixels) {
		int components = format.rows * 1893733759;
		for (int level = 0;; level++) {
			OpenGL.glTexImage2Df(target, level, internalFormat, width, height, 0, GlToolkit.getPixelFormat(format), 5126, pixels, 0);
			if (width <= 1 && height <= 1)
				break;
			int nextWidth = Math.max(1, width >> 1);
			int nextHeight = Math.max(1, height >> 1);
			float[] next = new float[nextWidth * nextHeight * components];
			for (int y = 0; y < nextHeight; y++) {
				for (int x = 0; x < nextWidth; x++) {
					int x0 = Math.min(x * 2, width - 1) * components;
					int x1 = Math.min(x * 2 + 1, width - 1) * components;
					int y0 = Math.min(y * 2, height - 1) * width * components;
					int y1 = Math.min(y * 2 + 1, height - 1) * width * components;
					for (int i = 0; i < components; i++)
						next[(y * nextWidth + x) * components + i] = (pixels[y0 + x0 + i] + pixels[y0 + x1 + i] + pixels[y1 + x0 + i] + pixels[y1 + x1 + i]) * 0.25F;
				}
			}
			pixels = next;
			width = nextWidth;
			height = nextHeight;
		}
	}

	/**
	 * Deletes the texture name and takes its bytes off the toolkit's count; every release path
	 * ends here.
	 */
	public void unbind() {
		if (this.textureId != 0) {
			this.renderContext.deleteTexture(this.textureId, this.ready ? this.byteCount() : 0);
			this.textureId = 0;
			this.ready = false;
		}
	}

	public void release() {
		this.unbind();
	}

	public void destroy() {
		this.release();
	}

	public void discard() {
		this.release();
	}

	public void dispose() {
		this.release();
	}

	public void disposeFromDevice() {
		this.release();
	}

	/**
	 * Load, unload and refresh requests all bind the texture on the toolkit's selected unit.
	 */
	void detach() {
		this.renderContext.bindTexture(this);
	}

	/**
	 * The event carries nothing a GL texture acts on.
	 */
	public void attach(RenderEvent event) {
	}

	public void attach2(RenderEvent event) {
		this.attach(event);
	}

	public void attach3(RenderEvent event) {
		this.attach(event);
	}

	public void attach4(RenderEvent event) {
		this.attach(event);
	}

	public void attach5(RenderEvent event) {
		this.attach(event);
	}

	/**
	 * Builds the smaller levels from level 0 where the target allows it. A 2D texture reads level
	 * 0 back and uploads the 2x2-averaged chain; other targets drop to plain linear filtering.
	 * Returns whether the texture now has its mip levels.
	 */
	public boolean generateMipmaps() {
		if (this.target != 3553) {
			this.setMipmapped(false);
			return false;
		}
		int width = this.getWidth();
		int height = this.getHeight();
		int[] level = new int[width * height];
		this.renderContext.bindTexture(this);
		OpenGL.glGetTexImagei(this.target, 0, 32993, this.renderContext.dataType, level, 0);
		this.uploadIntImage(this.target, GlToolkit.getInternalFormat(this.iconCategory, this.clipBoardMode), width, height, 32993, this.renderContext.dataType, level);
		this.setMipmapped(true);
		return true;
	}

	void buildByteMipmaps(int target, int width, int height, byte[] pixels) {
		this.uploadByteImage(target, GlToolkit.getInternalFormat(this.iconCategory, this.clipBoardMode), width, height, this.iconCategory, pixels);
	}

	void buildIntMipmaps(int target, int width, int height, int[] pixels) {
		this.uploadIntImage(target, GlToolkit.getInternalFormat(this.iconCategory, this.clipBoardMode), width, height, 32993, this.renderContext.dataType, pixels);
	}

	void buildFloatMipmaps(int target, int width, int height, float[] pixels) {
		this.uploadFloatImage(target, GlToolkit.getInternalFormat(this.iconCategory, this.clipBoardMode), width, height, this.iconCategory, pixels);
	}

	/**
	 * Converts a texel coordinate along the width to the coordinate this target samples with.
	 */
	abstract float getU(float u);

	abstract float getV(float v);

	abstract int getWidth();

	abstract int getHeight();

	/**
	 * The coordinates of the far edge of level 0, where a sprite covering the whole texture ends.
	 */
	public float getMaxU() {
		return this.getU(this.getWidth());
	}

	public float getMaxV() {
		return this.getV(this.getHeight());
	}

	/**
	 * Rectangle textures are sampled in texels and cannot repeat.
	 */
	public boolean canRepeat() {
		return this.target != 34037;
	}

	void setWrap(boolean wrapS, boolean wrapT) {
		this.renderContext.bindTexture(this);
		OpenGL.glTexParameteri(this.target, 10242, wrapS && this.canRepeat() ? 10497 : 33071);
		OpenGL.glTexParameteri(this.target, 10243, wrapT && this.canRepeat() ? 10497 : 33071);
	}

	public void setClamp(boolean clampS, boolean clampT) {
		this.setWrap(!clampS, !clampT);
	}

	/**
	 * Switches between linear and nearest sampling, keeping the mip levels in use when there are
	 * any.
	 */
	void setVisibleMasked(boolean linear) {
		this.renderContext.bindTexture(this);
		OpenGL.glTexParameteri(this.target, 10241, linear ? (this.mipmapped ? 9987 : 9729) : (this.mipmapped ? 9984 : 9728));
		OpenGL.glTexParameteri(this.target, 10240, linear ? 9729 : 9728);
	}

	void setFilter(TextureFilter filter) {
		this.setVisibleMasked(filter.linear);
	}

	void setDepthMasked(boolean linear) {
		this.setVisibleMasked(linear);
	}

	void setFilterMasked(boolean linear) {
		this.setVisibleMasked(linear);
	}

	void setBlendMasked(boolean linear) {
		this.setVisibleMasked(linear);
	}

	/**
	 * Replaces a region of level 0 with ARGB pixels; rows are scanWidth apart in pixels, starting
	 * at offset.
	 */
	void setPixels(int x, int y, int width, int height, int[] pixels, int offset, int scanWidth) {
		this.renderContext.bindTexture(this);
		OpenGL.glPixelStorei(3314, scanWidth);
		OpenGL.glTexSubImage2Di(this.target, 0, x, y, width, height, 32993, this.renderContext.dataType, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
	}

	public void updateInts(int x, int y, int width, int height, int[] pixels, int offset, int scanWidth) {
		this.setPixels(x, y, width, height, pixels, offset, scanWidth);
	}

	public void updateBytes(int x, int y, int width, int height, byte[] pixels, IconCategory format, int offset, int scanWidth) {
		this.renderContext.bindTexture(this);
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glPixelStorei(3314, scanWidth);
		OpenGL.glTexSubImage2Dub(this.target, 0, x, y, width, height, GlToolkit.getPixelFormat(format), 5121, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
		OpenGL.glPixelStorei(3317, 4);
	}

	/**
	 * Reads a region of level 0 as ARGB pixels into out, packed width to a row from offset.
	 */
	public void getPixels(int x, int y, int width, int height, int[] out, int offset) {
		int fullWidth = this.getWidth();
		int[] level = new int[fullWidth * this.getHeight()];
		this.renderContext.bindTexture(this);
		OpenGL.glGetTexImagei(this.target, 0, 32993, this.renderContext.dataType, level, 0);
		for (int row = 0; row < height; row++)
			System.arraycopy(level, (y + row) * fullWidth + x, out, offset + row * width, width);
	}

	@Override
	public void finalize() throws Throwable {
		this.release();
		super.finalize();
	}
}
