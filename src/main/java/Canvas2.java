import java.awt.Canvas;

/**
 * Drawing toolkit shared by the software and the hardware back ends. Colours are 0xAARRGGBB; a
 * blend mode of 0 copies the colour, 1 blends it by its alpha and 2 adds it scaled by its alpha.
 * Clip rectangles are given as left, top, right and bottom, right and bottom exclusive.
 */
public abstract class Canvas2 {
	static int createdCount;
	int canvasId;
	int index;

	Canvas2() {
		int id = createdCount++;
		this.canvasId = id * -1040806627;
		this.index = id * 2042657291;
	}

	/**
	 * Type 0 is the software toolkit, 1 the OpenGL one and 3 the Direct3D one. A hardware toolkit
	 * that cannot be made throws, and the callers fall back to another type.
	 */
	static Canvas2 create(int type, Canvas canvas, ClientLoop loop, TextureSource sink, Archive archive, int setting, int width, int height, byte dummy) {
		if (type == 0) {
			return ResourceCache.createRenderer(canvas, loop, sink, width, height, 1);
		} else if (type == 1) {
			return RendererFactory.createRenderer(canvas, loop, sink, setting);
		} else if (type == 3) {
			return DxRendererFactory.createRenderer(canvas, loop, sink, archive, setting);
		} else {
			throw new IllegalArgumentException("");
		}
	}

	public static char toChar(byte value, int dummy) {
		return ActorHitDecoder.decodeCp1252Char(value);
	}

	public static char byteToChar(byte value, int dummy) {
		return ActorHitDecoder.decodeCp1252Char(value);
	}

	public static char toPrintableChar(byte value, int dummy) {
		return ActorHitDecoder.decodeCp1252Char(value);
	}

	public abstract void dispose(byte dummy);

	public final void release(byte dummy) {
		this.dispose(dummy);
	}

	public abstract void configure(int width, int height);

	public abstract boolean isReady();

	public final boolean isReady(int dummy) {
		return this.isReady();
	}

	public abstract boolean isAvailable();

	public abstract boolean isVisible();

	public abstract boolean isSupported();

	public abstract boolean isLoaded();

	public abstract boolean isLowDetail();

	public abstract boolean supportsModels();

	public abstract boolean supportsAnimation();

	public abstract boolean supportsShadows();

	public abstract boolean needsFullRedraw();

	public abstract void setFrameRate(int rate);

	public abstract void setLineSpacing(int spacing);

	public abstract void setScale(float x, float y);

	public abstract void setFlag(boolean flag);

	public abstract void present(int dummy);

	public final void presentFrame(int dummy) {
		this.present(dummy);
	}

	public abstract void flush();

	public final void flushState() {
		this.flush();
	}

	public abstract void reset(int dummy);

	public abstract void endFrame();

	public abstract void clear(int buffers, int colour);

	public abstract void setClip(int left, int top, int right, int bottom);

	public final void setClipBounds(int left, int top, int right, int bottom) {
		this.setClip(left, top, right, bottom);
	}

	public final void setClipRect(int left, int top, int right, int bottom) {
		this.setClip(left, top, right, bottom);
	}

	public abstract void resetClip();

	public final void resetClipRect() {
		this.resetClip();
	}

	public final void clearClip() {
		this.resetClip();
	}

	public abstract void getClipBounds(int[] bounds);

	public abstract void setClipEnabled(boolean enabled);

	public abstract void fillRectAlpha(int x, int y, int width, int height, int colour, int mode);

	public final void fillRect(int x, int y, int width, int height, int colour, int dummy) {
		this.fillRectAlpha(x, y, width, height, colour, 1);
	}

	public final void fillRectAlt(int x, int y, int width, int height, int colour, int dummy) {
		this.fillRectAlpha(x, y, width, height, colour, 1);
	}

	public final void fillRegion(int x, int y, int width, int height, int colour, int dummy) {
		this.fillRectAlpha(x, y, width, height, colour, 1);
	}

	public final void fillRectBlended(int x, int y, int width, int height, int colour, int mode) {
		this.fillRectAlpha(x, y, width, height, colour, mode);
	}

	public final void fillBlock(int x, int y, int width, int height, int colour, int mode) {
		this.fillRectAlpha(x, y, width, height, colour, mode);
	}

	public abstract void drawRectAlpha(int x, int y, int width, int height, int colour, int mode);

	public final void drawRect(int x, int y, int width, int height, int colour, int dummy) {
		this.drawRectAlpha(x, y, width, height, colour, 1);
	}

	public final void drawOutline(int x, int y, int width, int height, int colour, int mode) {
		this.drawRectAlpha(x, y, width, height, colour, mode);
	}

	public abstract void drawHorizontalSpan(int x, int y, int length, int colour, int mode);

	public final void drawHorizontalLine(int x, int y, int length, int colour, int dummy) {
		this.drawHorizontalSpan(x, y, length, colour, 1);
	}

	public abstract void drawVerticalSpan(int x, int y, int length, int colour, int mode);

	public final void drawVerticalLine(int x, int y, int length, int colour, int dummy) {
		this.drawVerticalSpan(x, y, length, colour, 1);
	}

	public abstract void drawLineAlpha(int x1, int y1, int x2, int y2, int colour, int mode);

	public final void drawLine(int x1, int y1, int x2, int y2, int colour, int dummy) {
		this.drawLineAlpha(x1, y1, x2, y2, colour, 1);
	}

	public final void drawRectOutline(int x1, int y1, int x2, int y2, int colour, int dummy) {
		this.drawLineAlpha(x1, y1, x2, y2, colour, 1);
	}

	/**
	 * A Gouraud-shaded triangle with a depth per corner, tested against and written into the depth
	 * buffer.
	 */
	public abstract void fillTriangle(int x0, int y0, float z0, int x1, int y1, float z1, int x2, int y2, float z2, int colour0, int colour1, int colour2, int mode);

	public final void drawTriangle(int x0, int y0, float z0, int x1, int y1, float z1, int x2, int y2, float z2, int colour0, int colour1, int colour2, int mode) {
		this.fillTriangle(x0, y0, z0, x1, y1, z1, x2, y2, z2, colour0, colour1, colour2, mode);
	}

	public abstract TaggedTextRenderer createRenderer(Font3 font, GlyphImage[] glyphs, boolean mono);

	public final TaggedTextRenderer createTextRenderer(Font3 font, GlyphImage[] glyphs, boolean mono) {
		return this.createRenderer(font, glyphs, mono);
	}

	public abstract SessionState createMask(int width, int height, int[] starts, int[] widths);

	/**
	 * Fills the rows of the mask, placed at x, y, with one colour.
	 */
	public abstract void drawSprite(int colour, SessionState mask, int x, int y);

	public abstract void setBlendMode(int mode, int dummy);

	public abstract void setMode(int mode, int dummy);

	public abstract void save();

	public abstract void restore();

	public abstract void setDepthTest(boolean enabled);

	public abstract void setDepthWrite(boolean enabled);

	public abstract void setFogDensity(float density);

	public abstract void setLight(int colour, float ambient, float diffuse, float x, float y, float z);

	public final void setAmbient(int colour, float ambient, float diffuse, float x, float y, float z) {
		this.setLight(colour, ambient, diffuse, x, y, z);
	}

	public abstract void setViewport(int x, int y, int width, int height);

	public abstract void setCamera(Matrix3x4 camera);

	public abstract void setProjection(Object projection);

	public abstract Matrix3x4 getMatrix();

	public final Matrix3x4 obtainMatrix() {
		return this.getMatrix();
	}

	public final Matrix3x4 acquireMatrix() {
		return this.getMatrix();
	}

	public abstract void applyMatrix(Matrix3x4 matrix);

	public abstract void setColourMask(ColourUtils colour);

	public final void applyColour(ColourUtils colour) {
		this.setColourMask(colour);
	}

	public final void applyColourFilter(ColourUtils colour) {
		this.setColourMask(colour);
	}
}
