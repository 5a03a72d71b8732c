/*
 * Wraps an OpenGL 2D texture that one of four constructors creates and fills: from byte, int or
 * float pixels, or as empty storage. Later calls patch it, read it back or change its parameters.
 * Every method that touches GL first binds this texture through the shared render context, because
 * the GL calls act on whatever is bound to target. Uploads change global pixel-store state (row
 * length, and for bytes the unpack alignment) and restore it afterwards, so the next upload
 * anywhere starts from the defaults. The numbered variants (setSubImageInt to Int4, readPixels to
 * readPixels5, getWidth to getWidth4 and so on) have identical bodies and differ only in name.
 */
import jaggl.OpenGL;

public class GLTexture2D extends Texture implements RenderTexture, GlTextureAccess {
	/**
	 * Width of level 0 in texels; getU, normalizeU2/3 and the row stride in every readPixels
	 * variant depend on it.
	 */
	int width;
	/**
	 * Height of level 0 in texels; used by getV and normalizeV2/3.
	 */
	int height;

	/**
	 * Builds the texture from packed bytes in the given category. With mipmapping on and data
	 * starting at index 0 with tightly packed rows, the whole chain is built from the array.
	 * Otherwise only level 0 is uploaded, read from offset with rows rowLength texels apart (0
	 * means rows are exactly width long), and no further levels are created here.
	 */
	GLTexture2D(GlToolkit glToolkit, IconCategory textureFormat, int width, int height, boolean mipmapped,
			byte[] pixels, int offset, int rowLength) {
		super(glToolkit, 3553, textureFormat, ClipboardMode.UNSIGNED_BYTE, width * height, mipmapped);
		this.width = width;
		this.height = height;
		// Binding must come before the GL calls below, which act on the texture currently bound to
		// target.
		renderContext.bindTexture(this);
		// tightly packed bytes: unpack alignment 1 while uploading, then back to the default 4
		OpenGL.glPixelStorei(3317, 1);
		// The mipmap builder takes the array whole, so it is only used when there is no offset and
		// no custom row stride to honour.
		if (mipmapped && rowLength == 0 && offset == 0)
			buildByteMipmaps(target, width, height, pixels);
		else {
			// 3314 is the unpack row length
			OpenGL.glPixelStorei(3314, rowLength);
			// DXT data is uploaded compressed, with a byte size derived from the dimensions: DXT1
			// takes width*height/2 and DXT5 width*height, so 64x64 gives 2048 and 4096. Any other
			// category is uploaded uncompressed, with formats derived from iconCategory and
			// clipBoardMode.
			if (iconCategory == IconCategory.DXT1)
				OpenGL.glCompressedTexImage2Dub(target, 0, 33777, width, height, 0, width * height / 2, pixels, offset);
			else if (iconCategory == IconCategory.DXT5)
				OpenGL.glCompressedTexImage2Dub(target, 0, 33779, width, height, 0, width * height, pixels, offset);
			else
				OpenGL.glTexImage2Dub(target, 0, GlToolkit.getInternalFormat(iconCategory, clipBoardMode), width, height,
						0, GlToolkit.getPixelFormat(iconCategory), 5121, pixels, offset);
			// Reset to 0 so a later upload that does not set its own row length reads rows exactly
			// as wide as its rectangle.
			OpenGL.glPixelStorei(3314, 0);
		}
		// This restore sits outside the branch, so the default alignment also comes back after the
		// mipmap path.
		OpenGL.glPixelStorei(3317, 4);
	}

	/**
	 * Int variant with the category fixed to RGBA. Rows of 4-byte ints always meet the default
	 * unpack alignment of 4, so unlike the byte constructor it never changes the alignment.
	 */
	GLTexture2D(GlToolkit glToolkit, int width, int height, boolean mipmapped, int[] pixels, int offset,
			int rowLength) {
		super(glToolkit, 3553, IconCategory.RGBA, ClipboardMode.UNSIGNED_BYTE, width * height, mipmapped);
		this.width = width;
		this.height = height;
		renderContext.bindTexture(this);
		// Same rule as the byte constructor: full mipmap build only for an unoffset, tightly
		// packed array.
		if (mipmapped && rowLength == 0 && offset == 0)
			buildIntMipmaps(target, width, height, pixels);
		else {
			OpenGL.glPixelStorei(3314, rowLength);
			// 6408 (GL_RGBA) is the stored iconCategory. 32993 (GL_BGRA) is the channel order of the
			// source ints.
			OpenGL.glTexImage2Di(target, 0, 6408, this.width, this.height, 0, 32993, renderContext.dataType,
					pixels, offset * 4);
			OpenGL.glPixelStorei(3314, 0);
		}
	}

	/**
	 * Replaces a w by h rectangle of level 0 at (x, y) with ints read from offset, taking rows
	 * rowLength texels apart, then resets the row length so later uploads are not read with this
	 * stride.
	 */
	@Override
	public void setSubImageInt3(int x, int y, int w, int h, int[] pixels, int offset, int rowLength) {
		renderContext.bindTexture(this);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Di(target, 0, x, y, w, h, 32993, renderContext.dataType, pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
	}

	/**
	 * Builds a new attachment on each call, so two calls never return the same object.
	 */
	@Override
	public TextureAttachment getLayer(int i) {
		return new TextureAttachment(this, i);
	}

	/**
	 * The level number is passed straight through as the layer index.
	 */
	@Override
	public ColorBuffer getSurface(int level) {
		return this.getLayer(level);
	}

	/**
	 * Releases through the base class unbind, exactly as dispose, release and unbind itself do.
	 */
	@Override
	public void destroy() {
		super.unbind();
	}

	@Override
	public int getHeight2() {
		return height;
	}

	/**
	 * Turns a texel x into a normalised coordinate: 32 on a 128-wide texture gives 0.25.
	 */
	@Override
	public float getU(float f) {
		return f / width;
	}

	@Override
	public float getV(float f) {
		return f / height;
	}

	@Override
	public void setSubImageInt2(int x, int y, int w, int h, int[] pixels, int offset, int rowLength) {
		renderContext.bindTexture(this);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Di(target, 0, x, y, w, h, 32993, renderContext.dataType, pixels,
				offset);
		OpenGL.glPixelStorei(3314, 0);
	}

	/**
	 * Constant 1; this texture applies no extra coordinate scaling, and every getTexCoordScale
	 * variant agrees.
	 */
	@Override
	public float getTexCoordScale() {
		return 1.0F;
	}

	/**
	 * Always true, because every constructor creates the GL storage before it returns.
	 */
	@Override
	public boolean isReady() {
		return true;
	}

	/**
	 * Float variant. Each float is 4 bytes, so rows always meet the default alignment and only the
	 * row length is changed.
	 */
	GLTexture2D(GlToolkit glToolkit, IconCategory textureFormat, int width, int height, boolean mipmapped,
			float[] pixels, int offset, int rowLength) {
		super(glToolkit, 3553, textureFormat, ClipboardMode.FLOAT, width * height, mipmapped);
		this.width = width;
		this.height = height;
		renderContext.bindTexture(this);
		if (mipmapped && rowLength == 0 && offset == 0)
			buildFloatMipmaps(target, width, height, pixels);
		else {
			OpenGL.glPixelStorei(3314, rowLength);
			OpenGL.glTexImage2Df(target, 0, GlToolkit.getInternalFormat(iconCategory, clipBoardMode), width, height,
					0, GlToolkit.getPixelFormat(iconCategory), 5126, pixels, offset * 4);
			OpenGL.glPixelStorei(3314, 0);
		}
	}

	/**
	 * pixelFormat describes the layout of the source floats and may differ from the texture's own
	 * category; the data type stays fixed to the float type.
	 */
	void setSubImageFloat(int x, int y, int w, int h, float[] pixels, IconCategory pixelFormat, int offset,
			int rowLength) {
		renderContext.bindTexture(this);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Df(target, 0, x, y, w, h, GlToolkit.getPixelFormat(pixelFormat), 5126,
				pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
	}

	/**
	 * The alignment drops to 1 because byte rows need not be multiples of 4: a row 3 texels wide
	 * at 3 bytes each is 9 bytes, and with alignment 4 GL would step 12 bytes per row and skew the
	 * image. Both settings are restored in reverse order afterwards.
	 */
	@Override
	public void setSubImageByte(int x, int y, int w, int h, byte[] pixels, IconCategory pixelFormat, int offset,
			int rowLength) {
		renderContext.bindTexture(this);
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Dub(target, 0, x, y, w, h, GlToolkit.getPixelFormat(pixelFormat), 5121,
				pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
		OpenGL.glPixelStorei(3317, 4);
	}

	void setSubImageFloat2(int x, int y, int w, int h, float[] pixels, IconCategory pixelFormat, int offset,
			int rowLength) {
		renderContext.bindTexture(this);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Df(target, 0, x, y, w, h, GlToolkit.getPixelFormat(pixelFormat), 5126,
				pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
	}

	/**
	 * Fetches all of level 0 into a temporary width*height array, then copies out only the w by h
	 * rectangle at (x, y), packed w ints per row from offset. With width 8, x 1, y 2 and h 3, dest
	 * row 0 comes from index 33 (texel row 4) and dest row 2 from index 17 (texel row 2).
	 */
	@Override
	public void readPixels(int x, int y, int w, int h, int[] dest, int offset) {
		int[] texels = new int[width * height];
		renderContext.bindTexture(this);
		OpenGL.glGetTexImagei(target, 0, 32993, 5121, texels, 0);
		// rows come back bottom-up, so they are copied in reverse order
		for (int row = 0; row < h; row++)
			System.arraycopy(texels, (y + (h - 1) - row) * width + x, dest,
					offset + row * w, w);
	}

	@Override
	public TextureAttachment getLayer2(int i) {
		return new TextureAttachment(this, i);
	}

	/**
	 * Mipmap generation is left entirely to the base class, as in generateMipmaps2 to 4.
	 */
	@Override
	public boolean generateMipmaps() {
		return super.generateMipmaps();
	}

	/**
	 * Only detaches through the base class; requestUnload and requestRefresh do the same.
	 */
	@Override
	public void requestLoad() {
		super.detach();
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
	public void release() {
		super.unbind();
	}

	/**
	 * Same readback as readPixels, including the reversed row order.
	 */
	@Override
	public void readPixels3(int x, int y, int w, int h, int[] dest, int offset) {
		int[] texels = new int[width * height];
		renderContext.bindTexture(this);
		OpenGL.glGetTexImagei(target, 0, 32993, 5121, texels, 0);
		for (int row = 0; row < h; row++)
			System.arraycopy(texels, (y + (h - 1) - row) * width + x, dest,
					offset + row * w, w);
	}

	@Override
	public int getWidth3() {
		return width;
	}

	@Override
	public int getWidth2() {
		return width;
	}

	@Override
	public float getTexCoordScale2() {
		return 1.0F;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public float getTexCoordScale3() {
		return 1.0F;
	}

	@Override
	public int getHeight3() {
		return height;
	}

	@Override
	public float normalizeU2(float f) {
		return f / width;
	}

	/**
	 * Each flag picks one of two wrap values for its own axis, repeatS for S and repeatT for T.
	 * The bind comes first so the parameters land on this texture.
	 */
	@Override
	public void setWrap(boolean repeatS, boolean repeatT) {
		renderContext.bindTexture(this);
		OpenGL.glTexParameteri(target, 10242, repeatS ? 10497 : 33071);
		OpenGL.glTexParameteri(target, 10243, repeatT ? 10497 : 33071);
	}

	@Override
	public boolean isReady2() {
		return true;
	}

	@Override
	public int getWidth() {
		return width;
	}

	/**
	 * Same body as setWrap.
	 */
	@Override
	public void setWrap2(boolean repeatS, boolean repeatT) {
		renderContext.bindTexture(this);
		OpenGL.glTexParameteri(target, 10242, repeatS ? 10497 : 33071);
		OpenGL.glTexParameteri(target, 10243, repeatT ? 10497 : 33071);
	}

	@Override
	public void setSubImageInt4(int x, int y, int w, int h, int[] pixels, int offset, int rowLength) {
		renderContext.bindTexture(this);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Di(target, 0, x, y, w, h, 32993, renderContext.dataType,
				pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
	}

	@Override
	public int getHeight4() {
		return height;
	}

	@Override
	public boolean isReady3() {
		return true;
	}

	/**
	 * Same as setSubImageByte, including the alignment change and its restore.
	 */
	@Override
	public void setSubImageByte2(int x, int y, int w, int h, byte[] pixels, IconCategory pixelFormat, int offset,
			int rowLength) {
		renderContext.bindTexture(this);
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Dub(target, 0, x, y, w, h, GlToolkit.getPixelFormat(pixelFormat), 5121,
				pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
		OpenGL.glPixelStorei(3317, 4);
	}

	@Override
	public void setSubImageByte3(int x, int y, int w, int h, byte[] pixels, IconCategory pixelFormat, int offset,
			int rowLength) {
		renderContext.bindTexture(this);
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Dub(target, 0, x, y, w, h, GlToolkit.getPixelFormat(pixelFormat), 5121,
				pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
		OpenGL.glPixelStorei(3317, 4);
	}

	@Override
	public void setSubImageInt(int x, int y, int w, int h, int[] pixels, int offset, int rowLength) {
		renderContext.bindTexture(this);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Di(target, 0, x, y, w, h, 32993, renderContext.dataType,
				pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
	}

	@Override
	public boolean generateMipmaps2() {
		return super.generateMipmaps();
	}

	@Override
	public float getTexCoordScale4() {
		return 1.0F;
	}

	@Override
	public float getTexCoordScale5() {
		return 1.0F;
	}

	@Override
	public boolean generateMipmaps3() {
		return super.generateMipmaps();
	}

	/**
	 * Allocates level 0 storage with no source data (null array), using the given data type, so
	 * the contents stay undefined until written. Mipmapping is always off for this constructor,
	 * and no alignment or row length is set because no pixels are read.
	 */
	GLTexture2D(GlToolkit glToolkit, IconCategory textureFormat, ClipboardMode textureDataType, int width,
			int height) {
		super(glToolkit, 3553, textureFormat, textureDataType, width * height, false);
		this.width = width;
		this.height = height;
		renderContext.bindTexture(this);
		OpenGL.glTexImage2Dub(target, 0, GlToolkit.getInternalFormat(iconCategory, clipBoardMode), width, height, 0,
				GlToolkit.getPixelFormat(iconCategory), GlToolkit.getDataType(clipBoardMode), null, 0);
	}

	@Override
	public boolean generateMipmaps4() {
		return super.generateMipmaps();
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
	public int getWidth4() {
		return width;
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
	public float normalizeU3(float f) {
		return f / width;
	}

	/**
	 * Same readback as readPixels: a full-level fetch, then a bottom-up rectangle copy.
	 */
	@Override
	public void readPixels2(int x, int y, int w, int h, int[] dest, int offset) {
		int[] texels = new int[width * height];
		renderContext.bindTexture(this);
		OpenGL.glGetTexImagei(target, 0, 32993, 5121, texels, 0);
		for (int row = 0; row < h; row++)
			System.arraycopy(texels, (y + (h - 1) - row) * width + x, dest,
					offset + row * w, w);
	}

	@Override
	public void attach3(RenderEvent event) {
		super.attach(event);
	}

	@Override
	public void readPixels4(int x, int y, int w, int h, int[] dest, int offset) {
		int[] texels = new int[width * height];
		renderContext.bindTexture(this);
		OpenGL.glGetTexImagei(target, 0, 32993, 5121, texels, 0);
		for (int row = 0; row < h; row++)
			System.arraycopy(texels, (y + (h - 1) - row) * width + x, dest,
					offset + row * w, w);
	}

	/**
	 * Same as setSubImageByte; the alignment must return to 4 afterwards, or later int and float
	 * uploads would run with byte alignment.
	 */
	@Override
	public void setSubImageByte4(int x, int y, int w, int h, byte[] pixels, IconCategory pixelFormat, int offset,
			int rowLength) {
		renderContext.bindTexture(this);
		OpenGL.glPixelStorei(3317, 1);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Dub(target, 0, x, y, w, h, GlToolkit.getPixelFormat(pixelFormat), 5121,
				pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
		OpenGL.glPixelStorei(3317, 4);
	}

	/**
	 * Divides a texel y by height: 16 on a 64-high texture gives 0.25.
	 */
	@Override
	public float normalizeV2(float f) {
		return f / height;
	}

	@Override
	public float normalizeV3(float f) {
		return f / height;
	}

	@Override
	public void readPixels5(int x, int y, int w, int h, int[] dest, int offset) {
		int[] texels = new int[width * height];
		renderContext.bindTexture(this);
		OpenGL.glGetTexImagei(target, 0, 32993, 5121, texels, 0);
		for (int row = 0; row < h; row++)
			System.arraycopy(texels, (y + (h - 1) - row) * width + x, dest,
					offset + row * w, w);
	}

	/**
	 * Same as setSubImageFloat: only the row length is changed and then reset.
	 */
	void setSubImageFloat3(int x, int y, int w, int h, float[] pixels, IconCategory pixelFormat, int offset,
			int rowLength) {
		renderContext.bindTexture(this);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Df(target, 0, x, y, w, h, GlToolkit.getPixelFormat(pixelFormat), 5126,
				pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
	}

	/**
	 * Same as setSubImageFloat, with pixelFormat describing the source floats.
	 */
	void setSubImageFloat4(int x, int y, int w, int h, float[] pixels, IconCategory pixelFormat, int offset,
			int rowLength) {
		renderContext.bindTexture(this);
		OpenGL.glPixelStorei(3314, rowLength);
		OpenGL.glTexSubImage2Df(target, 0, x, y, w, h, GlToolkit.getPixelFormat(pixelFormat), 5126,
				pixels, offset);
		OpenGL.glPixelStorei(3314, 0);
	}
}
