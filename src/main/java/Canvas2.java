import java.awt.Canvas;

/**
 * Drawing toolkit shared by the software and the hardware back ends. Colours are 0xAARRGGBB; a
 * blend mode of 0 copies the colour, 1 blends it by its alpha and 2 adds it, alpha aside.
 * Clip rectangles are given as left, top, right and bottom, right and bottom exclusive.
 */
public abstract class Canvas2 {
	static int createdCount;
	int canvasId;
	int index;
	/**
	 * Ground shadows are laid out in cells of 1 << shadowShift model units, four to a tile.
	 */
	int shadowShift = 7;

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

	public final void configure(int buffers, int colour) {
		this.clear(buffers, colour);
	}

	public final void setState(int buffers, int colour) {
		this.clear(buffers, colour);
	}

	/**
	 * Gives up the canvas's surface, before that canvas goes.
	 */
	public abstract void attachCanvas(Canvas canvas, int dummy);

	/**
	 * Gives the canvas a surface of its own, drawn into and shown from then on.
	 */
	public abstract void detachCanvas(Canvas canvas, int dummy);

	public abstract void resize(Canvas canvas, int width, int height, int dummy);

	public final void resizeSurface(Canvas canvas, int width, int height, int dummy) {
		this.resize(canvas, width, height, dummy);
	}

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

	public final void setScale(float scale) {
		setScale(scale, scale);
	}

	public abstract void setFlag(boolean flag);

	public abstract void present(int dummy);

	public final void presentFrame(int dummy) {
		this.present(dummy);
	}

	/**
	 * Reserves size bytes of native memory for the buffers of a toolkit.
	 */
	public belrebex.memory.heap.NativeHeap createFrame(int size) {
		return new belrebex.memory.heap.NativeHeap(size);
	}

	/**
	 * Hands over the native memory the toolkit keeps its buffers in; the software toolkit keeps
	 * them on the Java heap and has no use for it.
	 */
	public void present(belrebex.memory.heap.NativeHeap heap) {
	}

	public abstract void flush();

	public final void flushState() {
		this.flush();
	}

	public final void finish() {
		this.flush();
	}

	public final void reset(int dummy) {
		this.present(dummy);
	}

	/**
	 * Drops the saved states and puts the clip back to the whole target.
	 */
	public abstract void reset();

	public abstract void endFrame();

	/**
	 * Clears the colour buffer to colour when bit 1 of buffers is set and the depth buffer when bit
	 * 2 is.
	 */
	public abstract void clear(int buffers, int colour);

	public abstract void setClip(int left, int top, int right, int bottom);

	public final void setClipBounds(int left, int top, int right, int bottom) {
		this.setClip(left, top, right, bottom);
	}

	public final void setClipRect(int left, int top, int right, int bottom) {
		this.setClip(left, top, right, bottom);
	}

	/**
	 * The same clip given as origin and size.
	 */
	public final void setScissor(int x, int y, int width, int height) {
		this.setClip(x, y, x + width, y + height);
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

	public final void fillRectBlend(int x, int y, int width, int height, int colour, int mode) {
		this.fillRectAlpha(x, y, width, height, colour, mode);
	}

	public final void fillRectangle(int x, int y, int width, int height, int colour, int mode) {
		this.fillRectAlpha(x, y, width, height, colour, mode);
	}

	public abstract void drawRectAlpha(int x, int y, int width, int height, int colour, int mode);

	public final void drawRect(int x, int y, int width, int height, int colour, int dummy) {
		this.drawRectAlpha(x, y, width, height, colour, 1);
	}

	public final void drawOutline(int x, int y, int width, int height, int colour, int mode) {
		this.drawRectAlpha(x, y, width, height, colour, mode);
	}

	public abstract void fillCircle(int x, int y, int radius, int colour, int mode);

	public final void drawDotAlpha(int x, int y, int radius, int colour, int dummy) {
		this.fillCircle(x, y, radius, colour, 1);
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
	/**
	 * Draws the line only where it falls inside mask, whose top left corner is at maskX, maskY.
	 */
	public void drawLineMasked(int x1, int y1, int x2, int y2, int colour, int mode, SessionState mask, int maskX, int maskY) {
		this.drawPatternLine(x1, y1, x2, y2, colour, mode, (SoftwareClipMask) mask, maskX, maskY, 0, 0, 0);
	}

	public final void drawTexturedLine(int x1, int y1, int x2, int y2, int colour, int mode, SessionState mask, int maskX, int maskY) {
		this.drawLineMasked(x1, y1, x2, y2, colour, mode, mask, maskX, maskY);
	}

	/**
	 * Draws a dashed line: dash pixels drawn, then gap pixels left out, the pattern starting offset
	 * pixels in.
	 */
	public void drawStyledLine(int x1, int y1, int x2, int y2, int colour, int mode, int dash, int gap, int offset) {
		this.drawPatternLine(x1, y1, x2, y2, colour, mode, null, 0, 0, dash, gap, offset);
	}

	public final void drawShadedLine(int x1, int y1, int x2, int y2, int colour, int mode, int dash, int gap, int offset) {
		this.drawStyledLine(x1, y1, x2, y2, colour, mode, dash, gap, offset);
	}

	public void drawStyledLineMasked(int x1, int y1, int x2, int y2, int colour, int mode, SessionState mask, int maskX, int maskY, int dash, int gap, int offset) {
		this.drawPatternLine(x1, y1, x2, y2, colour, mode, (SoftwareClipMask) mask, maskX, maskY, dash, gap, offset);
	}

	public final void drawShadedLineTextured(int x1, int y1, int x2, int y2, int colour, int mode, SessionState mask, int maskX, int maskY, int dash, int gap, int offset) {
		this.drawStyledLineMasked(x1, y1, x2, y2, colour, mode, mask, maskX, maskY, dash, gap, offset);
	}

	/**
	 * Steps along the line one pixel at a time; a dash of 0 draws it solid and a null mask leaves
	 * it unmasked.
	 */
	void drawPatternLine(int x1, int y1, int x2, int y2, int colour, int mode, SoftwareClipMask mask, int maskX, int maskY, int dash, int gap, int offset) {
		int dx = Math.abs(x2 - x1);
		int dy = -Math.abs(y2 - y1);
		int stepX = x1 < x2 ? 1 : -1;
		int stepY = y1 < y2 ? 1 : -1;
		int error = dx + dy;
		int period = dash + gap;
		int step = offset;
		while (true) {
			boolean drawn = dash <= 0 || period <= 0 || step % period < dash;
			if (drawn && mask != null) {
				int row = y1 - maskY;
				int column = x1 - maskX;
				drawn = row >= 0 && row < mask.rowOffsets.length && column >= mask.rowOffsets[row] && column < mask.rowOffsets[row] + mask.rowLengths[row];
			}
			if (drawn) {
				this.drawHorizontalSpan(x1, y1, 1, colour, mode);
			}
			if (x1 == x2 && y1 == y2) {
				return;
			}
			step++;
			int twice = 2 * error;
			if (twice >= dy) {
				error += dy;
				x1 += stepX;
			}
			if (twice <= dx) {
				error += dx;
				y1 += stepY;
			}
		}
	}

	public abstract void fillTriangle(int x0, int y0, float z0, int x1, int y1, float z1, int x2, int y2, float z2, int colour0, int colour1, int colour2, int mode);

	public final void drawTriangle(int x0, int y0, float z0, int x1, int y1, float z1, int x2, int y2, float z2, int colour0, int colour1, int colour2, int mode) {
		this.fillTriangle(x0, y0, z0, x1, y1, z1, x2, y2, z2, colour0, colour1, colour2, mode);
	}

	public abstract TaggedTextRenderer createRenderer(Font3 font, ArchiveEntry[] glyphs, boolean mono);

	public final TaggedTextRenderer createTextRenderer(Font3 font, ArchiveEntry[] glyphs, boolean mono) {
		return this.createRenderer(font, glyphs, mono);
	}

	/**
	 * A sprite of width by height read from pixels, rows scanWidth apart from offset; 0 is
	 * transparent.
	 */
	public abstract AbstractRasterizer createSprite(int[] pixels, int offset, int scanWidth, int width, int height, int dummy);

	public final AbstractRasterizer createRasterizer(int[] pixels, int offset, int scanWidth, int width, int height, int dummy) {
		return this.createSprite(pixels, offset, scanWidth, width, height, dummy);
	}

	public final AbstractRasterizer createRasterizerFromArray(int[] pixels, int offset, int scanWidth, int width, int height, int dummy) {
		return this.createSprite(pixels, offset, scanWidth, width, height, dummy);
	}

	public final AbstractRasterizer createRasterizerFromPixels(int[] pixels, int offset, int scanWidth, int width, int height, int dummy) {
		return this.createSprite(pixels, offset, scanWidth, width, height, dummy);
	}

	/**
	 * A blank sprite; a target sprite can also be drawn into through a render target.
	 */
	public abstract AbstractRasterizer createRasterizer(int width, int height, boolean alpha, boolean target);

	public final AbstractRasterizer createSurface(int width, int height, boolean alpha, int dummy) {
		return this.createRasterizer(width, height, alpha, true);
	}

	/**
	 * A sprite holding a copy of the drawn block at x, y.
	 */
	public abstract AbstractRasterizer copyToSprite(int x, int y, int width, int height, boolean alpha);

	public final AbstractRasterizer createRasterizer(int x, int y, int width, int height, boolean alpha) {
		return this.copyToSprite(x, y, width, height, alpha);
	}

	/**
	 * A sprite of a decoded image; with alpha the image's alpha plane is kept, otherwise every
	 * non-transparent pixel is opaque.
	 */
	public abstract AbstractRasterizer createSprite(ArchiveEntry image, boolean alpha);

	public final AbstractRasterizer loadSprite(ArchiveEntry image, boolean alpha) {
		return this.createSprite(image, alpha);
	}

	public final AbstractRasterizer loadImage(ArchiveEntry image, boolean alpha) {
		return this.createSprite(image, alpha);
	}

	public final AbstractRasterizer loadRaster(ArchiveEntry image, boolean alpha) {
		return this.createSprite(image, alpha);
	}

	public final AbstractRasterizer loadRasterizer(ArchiveEntry image, boolean alpha) {
		return this.createSprite(image, alpha);
	}

	public final AbstractRasterizer getSurface(ArchiveEntry image, boolean alpha) {
		return this.createSprite(image, alpha);
	}

	public final AbstractRasterizer createModel(ArchiveEntry image, boolean alpha) {
		return this.createSprite(image, alpha);
	}

	public final AbstractRasterizer createRasterizer(ArchiveEntry image, boolean alpha) {
		return this.createSprite(image, alpha);
	}

	/**
	 * Builds a drawable model; lighting level and light add up to the ambient light, and contrast
	 * weighs the light falling on each face.
	 */
	public abstract Model createModel(ModelData2 data, int flags, int lightingLevel, int light, int contrast);

	/**
	 * The requested model flags that a model built with flags lacks; 0 when it can be reused.
	 */
	public final int compareFlags(int flags, int requested) {
		return requested & ~flags;
	}

	public PointLight createScaleNode(int x, int y, int z, int radius, int colour, float scale) {
		return new PointLight(x, y, z, radius, colour, scale);
	}

	public final Model buildModel(ModelData2 data, int flags, int lightingLevel, int light, int contrast) {
		return this.createModel(data, flags, lightingLevel, light, contrast);
	}

	public final int checkFlags(int flags, int requested) {
		return this.compareFlags(flags, requested);
	}

	public final int getMissingFlags(int flags, int requested) {
		return this.compareFlags(flags, requested);
	}

	public final int missingFlags(int flags, int requested) {
		return this.compareFlags(flags, requested);
	}

	public final int needsRebuild(int flags, int requested) {
		return this.compareFlags(flags, requested);
	}

	/**
	 * The flags a rebuilt model needs to serve both the new request and the old model's users.
	 */
	public final int mergeFlags(int requested, int flags) {
		return requested | flags;
	}

	public final int combineFlags(int requested, int flags) {
		return this.mergeFlags(requested, flags);
	}

	public final int adjustFlags(int requested, int flags) {
		return this.mergeFlags(requested, flags);
	}

	public final int maskFlags(int requested, int flags) {
		return this.mergeFlags(requested, flags);
	}

	/**
	 * A framebuffer to draw into instead of the canvas while it is bound.
	 */
	public abstract Framebuffer createRenderTarget();

	public final Framebuffer beginPass() {
		return this.createRenderTarget();
	}

	/**
	 * Binds nest: unbinding goes back to the target bound before.
	 */
	public abstract void bindRenderTarget(Framebuffer target, byte dummy);

	public final void bindPass(Framebuffer target, byte dummy) {
		this.bindRenderTarget(target, dummy);
	}

	public abstract void unbindRenderTarget(Framebuffer target, int dummy);

	public final void endPass(Framebuffer target, int dummy) {
		this.unbindRenderTarget(target, dummy);
	}

	/**
	 * A depth buffer for a framebuffer of the given size.
	 */
	public abstract DepthBuffer createListener(int width, int height);

	public abstract SessionState createMask(int width, int height, int[] starts, int[] widths);

	/**
	 * Fills the row spans of the mask with one colour; the rows start at y and the spans at x, measured
	 * from the left clip bound.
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

	public abstract void setView(Object view);

	public abstract Matrix4 getProjectionMatrix();

	public abstract void setProjectionMatrix(Matrix4 matrix);

	public final Matrix4 getTransform() {
		return this.getProjectionMatrix();
	}

	public final void setTransform(Matrix4 matrix) {
		this.setProjectionMatrix(matrix);
	}

	public final void setMatrix(Matrix4 matrix) {
		this.setProjectionMatrix(matrix);
	}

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

	/**
	 * The display device's vendor id (type) and driver version (timestamp); null where the toolkit
	 * draws without a device.
	 */
	public ScriptCommandTable getDeviceInfo() {
		return null;
	}

	/**
	 * The optional device feature the graphics presets switch back off; a toolkit without one
	 * reports it unsupported and never enabled.
	 */
	public boolean supportsFeature() {
		return false;
	}

	public boolean isFeatureEnabled() {
		return false;
	}

	public void resetFeature() {
	}
}
