/*
 * Draws into the pixel and depth arrays of one bound target at a time and keeps the clip rectangle
 * and the saved drawing state. Each canvas has its own surface, kept in a table keyed by the
 * canvas. Binding a framebuffer pushes the current one on a stack, and unbinding pops it, falling
 * back to the canvas surface when the stack is empty. Every primitive ends in plot, and plot's
 * blend mode decides how a colour meets the pixel already there. Sprites, text renderers, models
 * and masks are created here with a reference back to this toolkit.
 */
import java.awt.Canvas;
import java.awt.Dimension;
import java.util.ArrayDeque;
import java.util.Hashtable;

/**
 * The software toolkit: draws into an int pixel buffer and a float depth buffer of the bound
 * surface, inside a clip rectangle. The depth buffer holds 1/z, so a fresh buffer of zeros is
 * infinitely far and nearer points hold larger values.
 */
public class SoftwareRenderer extends Canvas2 {
	Canvas canvas;
	ClientLoop loop;
	TextureSource textureSource;
	/**
	 * Maps each canvas to its surface, so switching canvases reuses a surface instead of making a
	 * new one.
	 */
	Hashtable surfaces = new Hashtable();
	SoftwareCanvasSurface surface;
	SoftwareFramebuffer currentSource;
	/**
	 * Stack of framebuffers hidden by later binds; the top one is restored when the current one is
	 * unbound.
	 */
	ArrayDeque boundTargets = new ArrayDeque();
	int[] pixels;
	float[] floatBuffer;
	int width;
	int height;
	int clipLeft;
	int clipTop;
	int clipRight;
	int clipBottom;
	/**
	 * Clip saved while clipping is switched off; null whenever clipping is on.
	 */
	int[] suspendedClip;
	/**
	 * Stack of Object arrays pushed by save, holding clip, mode, blend mode and the two depth
	 * flags.
	 */
	ArrayDeque savedStates = new ArrayDeque();
	int blendMode = 1;
	int mode;
	boolean depthTest = true;
	boolean depthWrite = true;
	boolean flag;
	float fogDensity;
	int lightColour = 16777215;
	float lightAmbient;
	float lightDiffuse;
	float lightX;
	float lightY;
	float lightZ;
	int viewportX;
	int viewportY;
	int viewportWidth;
	int viewportHeight;
	float scaleX = 1.0F;
	float scaleY = 1.0F;
	int frameRate;
	int lineSpacing;
	Object projection;
	Object view;
	Matrix4 projectionMatrix = new Matrix4();
	Matrix3x4 matrix = new Matrix3x4();
	ColourUtils colourMask;

	SoftwareRenderer(Canvas canvas, ClientLoop loop, TextureSource textureSource, int width, int height) {
		this.canvas = canvas;
		this.loop = loop;
		this.textureSource = textureSource;
		// With no canvas or no size, no buffers are bound and isLocked stays true until resize
		// makes the surface.
		if (canvas != null && width > 0 && height > 0) {
			this.surface = SoftwareCanvasSurface.createSoftwareTarget(this, canvas, width, height);
			this.surfaces.put(canvas, this.surface);
			// The same call detachCanvas, resize and unbindRenderTarget make when a surface
			// becomes the one drawn to.
			this.surface.isClosed();
		} else {
			this.setTargetBuffers(0, 0, null, null);
		}
	}

	void setTargetBuffers(int width, int height, int[] pixels, float[] depth) {
		this.pixels = pixels;
		this.floatBuffer = depth;
		this.width = width * 908446893;
		this.height = height;
		// The clip is reset here so it never points outside newly bound buffers; passing zeros and
		// nulls leaves nothing to draw into.
		this.resetClip();
	}

	SoftwareFramebuffer getCurrentSource(int dummy) {
		return this.currentSource;
	}

	/**
	 * True while there is no buffer to draw into.
	 */
	boolean isLocked() {
		return this.pixels == null;
	}

	void saveClip(int[] bounds) {
		this.getClipBounds(bounds);
	}

	void restoreClip(int left, int top, int right, int bottom) {
		this.setClip(left, top, right, bottom);
	}

	@Override
	public void dispose(byte dummy) {
		// Each surface is reset before the table is emptied; afterwards isReady is false until a
		// canvas is given again.
		for (Object value : this.surfaces.values()) {
			((SoftwareCanvasSurface) value).reset();
		}
		this.surfaces.clear();
		this.surface = null;
		this.currentSource = null;
		this.setTargetBuffers(0, 0, null, null);
	}

	@Override
	public void detachCanvas(Canvas canvas, int dummy) {
		SoftwareCanvasSurface surface = (SoftwareCanvasSurface) this.surfaces.get(canvas);
		if (surface == null) {
			Dimension size = canvas.getSize();
			// A canvas that reports a zero size still gets a surface of at least 1 by 1.
			surface = SoftwareCanvasSurface.createSoftwareTarget(this, canvas, Math.max(size.width, 1), Math.max(size.height, 1));
			this.surfaces.put(canvas, surface);
		}
		// The surface being replaced gets isFull before the new one takes over, and only when it
		// really is a different surface.
		if (this.surface != null && this.surface != surface) {
			this.surface.isFull();
		}
		this.surface = surface;
		this.canvas = canvas;
		surface.isClosed();
	}

	@Override
	public void attachCanvas(Canvas canvas, int dummy) {
		// Removing the canvas drops its surface from the table, so a later lookup for it makes a
		// new one.
		SoftwareCanvasSurface surface = (SoftwareCanvasSurface) this.surfaces.remove(canvas);
		if (surface == null) {
			return;
		}
		surface.reset();
		if (surface == this.surface) {
			surface.isFull();
			// If the removed canvas was the toolkit's own, this lookup finds nothing and the
			// buffers are cleared below.
			this.surface = (SoftwareCanvasSurface) this.surfaces.get(this.canvas);
			if (this.surface != null) {
				this.surface.isClosed();
			} else {
				this.setTargetBuffers(0, 0, null, null);
			}
		}
	}

	/**
	 * The toolkit's own canvas gets its surface here if it had no size when the toolkit was made.
	 */
	@Override
	public void resize(Canvas canvas, int width, int height, int dummy) {
		SoftwareCanvasSurface surface = (SoftwareCanvasSurface) this.surfaces.get(canvas);
		if (surface != null) {
			// An existing surface is resized to at least 1 by 1, even for a zero size.
			surface.setBounds(Math.max(width, 1), Math.max(height, 1));
		} else if (canvas == this.canvas && width > 0 && height > 0) {
			this.surface = SoftwareCanvasSurface.createSoftwareTarget(this, canvas, width, height);
			this.surfaces.put(canvas, this.surface);
			// While a framebuffer is bound it keeps its buffers; the new surface is bound later by
			// unbindRenderTarget.
			if (this.currentSource == null) {
				this.surface.isClosed();
			}
		}
	}

	@Override
	public boolean isReady() {
		return this.pixels != null;
	}

	@Override
	public boolean isAvailable() {
		return true;
	}

	@Override
	public boolean isVisible() {
		return this.canvas != null && this.canvas.isShowing();
	}

	@Override
	public boolean isSupported() {
		return false;
	}

	@Override
	public boolean isLoaded() {
		return true;
	}

	@Override
	public boolean isLowDetail() {
		return true;
	}

	@Override
	public boolean supportsModels() {
		return true;
	}

	@Override
	public boolean supportsAnimation() {
		return true;
	}

	@Override
	public boolean supportsShadows() {
		return true;
	}

	@Override
	public boolean needsFullRedraw() {
		return false;
	}

	@Override
	public void setFrameRate(int rate) {
		this.frameRate = rate;
	}

	@Override
	public void setLineSpacing(int spacing) {
		this.lineSpacing = spacing;
	}

	@Override
	public void setScale(float x, float y) {
		this.scaleX = x;
		this.scaleY = y;
	}

	@Override
	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	@Override
	public void present(int dummy) {
		if (this.surface != null) {
			this.surface.getMinY();
		}
	}

	@Override
	public void flush() {
	}

	@Override
	public void reset() {
		// Saved states are discarded, not restored, so the clip goes back to the full target.
		this.savedStates.clear();
		this.resetClip();
	}

	@Override
	public void endFrame() {
		this.present(0);
	}

	@Override
	public void clear(int buffers, int colour) {
		// Bit 1 fills the colour buffer with the colour minus its alpha, and bit 2 resets depth to
		// zero; 3 does both, and a missing buffer is skipped.
		if ((buffers & 1) != 0 && this.pixels != null) {
			java.util.Arrays.fill(this.pixels, colour & 0xffffff);
		}
		if ((buffers & 2) != 0 && this.floatBuffer != null) {
			java.util.Arrays.fill(this.floatBuffer, 0.0F);
		}
	}

	@Override
	public void setClip(int left, int top, int right, int bottom) {
		int width = this.width * 1134130981;
		// Only the outer sides are clamped; a rectangle with left past right is stored as is, and
		// the fill loops then run zero times.
		if (left < 0) {
			left = 0;
		}
		if (top < 0) {
			top = 0;
		}
		if (right > width) {
			right = width;
		}
		if (bottom > this.height) {
			bottom = this.height;
		}
		this.clipLeft = left * 1701534103;
		this.clipTop = top * 1910223143;
		this.clipRight = right * -189834421;
		this.clipBottom = bottom * 107214169;
	}

	@Override
	public void resetClip() {
		this.setClip(0, 0, this.width * 1134130981, this.height);
	}

	@Override
	public void getClipBounds(int[] bounds) {
		bounds[0] = this.clipLeft * 1932310055;
		bounds[1] = this.clipTop * -802247017;
		bounds[2] = this.clipRight * 2067650147;
		bounds[3] = this.clipBottom * 227738345;
	}

	@Override
	public void setClipEnabled(boolean enabled) {
		// Disabling twice keeps the first saved clip, because the copy is taken only when none is
		// pending.
		if (!enabled) {
			if (this.suspendedClip == null) {
				this.suspendedClip = new int[4];
				this.getClipBounds(this.suspendedClip);
			}
			this.resetClip();
		} else if (this.suspendedClip != null) {
			this.setClip(this.suspendedClip[0], this.suspendedClip[1], this.suspendedClip[2], this.suspendedClip[3]);
			this.suspendedClip = null;
		}
	}

	void plot(int offset, int colour, int mode) {
		// Mode 0 overwrites and ignores alpha, mode 2 adds each channel and saturates at 255, and
		// any other mode blends by the colour's top byte.
		if (mode == 0) {
			this.pixels[offset] = colour & 0xffffff;
			return;
		}
		int alpha = colour >>> 24;
		if (mode == 2) {
			int dst = this.pixels[offset];
			int r = (dst >> 16 & 0xff) + (colour >> 16 & 0xff);
			int g = (dst >> 8 & 0xff) + (colour >> 8 & 0xff);
			int b = (dst & 0xff) + (colour & 0xff);
			// For example, a destination channel of 200 plus a source channel of 100 gives 300,
			// which is stored as 255.
			this.pixels[offset] = (r > 255 ? 255 : r) << 16 | (g > 255 ? 255 : g) << 8 | (b > 255 ? 255 : b);
		} else if (alpha == 255) {
			this.pixels[offset] = colour & 0xffffff;
		} else if (alpha != 0) {
			int inverse = 256 - alpha;
			alpha++;
			int dst = this.pixels[offset];
			// Red and blue are weighted together under one mask, and green separately, before the
			// whole sum is shifted down. For 0x80FF0000 over black: alpha becomes 129, 0xFF times
			// 129 is 0x807F, and keeping the top byte gives red 0x80.
			this.pixels[offset] = ((colour & 0xff00ff) * alpha + (dst & 0xff00ff) * inverse & 0xff00ff00)
					+ ((colour & 0xff00) * alpha + (dst & 0xff00) * inverse & 0xff0000) >>> 8;
		}
	}

	@Override
	public void fillRectAlpha(int x, int y, int width, int height, int colour, int mode) {
		// The rectangle is cut to the clip, so a zero or negative width or height leaves no rows
		// or columns to fill.
		int left = Math.max(x, this.clipLeft * 1932310055);
		int top = Math.max(y, this.clipTop * -802247017);
		int right = Math.min(x + width, this.clipRight * 2067650147);
		int bottom = Math.min(y + height, this.clipBottom * 227738345);
		int stride = this.width * 1134130981;
		for (int row = top; row < bottom; row++) {
			int offset = row * stride + left;
			for (int column = left; column < right; column++) {
				this.plot(offset++, colour, mode);
			}
		}
	}

	@Override
	public void drawRectAlpha(int x, int y, int width, int height, int colour, int mode) {
		if (width <= 0 || height <= 0) {
			return;
		}
		// The sides are shortened by two rows so corners are plotted once, which matters for the
		// additive and blended modes.
		this.drawHorizontalSpan(x, y, width, colour, mode);
		if (height > 1) {
			this.drawHorizontalSpan(x, y + height - 1, width, colour, mode);
		}
		if (height > 2) {
			this.drawVerticalSpan(x, y + 1, height - 2, colour, mode);
			if (width > 1) {
				this.drawVerticalSpan(x + width - 1, y + 1, height - 2, colour, mode);
			}
		}
	}

	@Override
	public void fillCircle(int x, int y, int radius, int colour, int mode) {
		// Each row is a span of half-width floor(sqrt(r² − row²)); for radius 2 the rows are 1, 3,
		// 5, 3 and 1 pixels wide. A negative radius draws nothing.
		for (int row = -radius; row <= radius; row++) {
			int half = (int) Math.sqrt((double) (radius * radius - row * row));
			this.fillRectAlpha(x - half, y + row, 2 * half + 1, 1, colour, mode);
		}
	}

	@Override
	public void drawHorizontalSpan(int x, int y, int length, int colour, int mode) {
		this.fillRectAlpha(x, y, length, 1, colour, mode);
	}

	@Override
	public void drawVerticalSpan(int x, int y, int length, int colour, int mode) {
		this.fillRectAlpha(x, y, 1, length, colour, mode);
	}

	@Override
	public void drawLineAlpha(int x1, int y1, int x2, int y2, int colour, int mode) {
		// The error term takes both axis steps in one loop, so steep and shallow lines share the
		// same code and both endpoints are plotted.
		int dx = Math.abs(x2 - x1);
		int dy = -Math.abs(y2 - y1);
		int stepX = x1 < x2 ? 1 : -1;
		int stepY = y1 < y2 ? 1 : -1;
		int error = dx + dy;
		int left = this.clipLeft * 1932310055;
		int top = this.clipTop * -802247017;
		int right = this.clipRight * 2067650147;
		int bottom = this.clipBottom * 227738345;
		int stride = this.width * 1134130981;
		while (true) {
			// Each point is tested against the clip on its own, so a line that leaves the clip is
			// still walked to its end.
			if (x1 >= left && x1 < right && y1 >= top && y1 < bottom) {
				this.plot(y1 * stride + x1, colour, mode);
			}
			if (x1 == x2 && y1 == y2) {
				return;
			}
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

	@Override
	public void fillTriangle(int x0, int y0, float z0, int x1, int y1, float z1, int x2, int y2, float z2, int colour0, int colour1, int colour2, int mode) {
		// Three swaps sort the vertices by y and move each vertex's x, z and colour with it.
		if (y1 < y0) {
			int x = x0; x0 = x1; x1 = x;
			int y = y0; y0 = y1; y1 = y;
			float z = z0; z0 = z1; z1 = z;
			int c = colour0; colour0 = colour1; colour1 = c;
		}
		if (y2 < y0) {
			int x = x0; x0 = x2; x2 = x;
			int y = y0; y0 = y2; y2 = y;
			float z = z0; z0 = z2; z2 = z;
			int c = colour0; colour0 = colour2; colour2 = c;
		}
		if (y2 < y1) {
			int x = x1; x1 = x2; x2 = x;
			int y = y1; y1 = y2; y2 = y;
			float z = z1; z1 = z2; z2 = z;
			int c = colour1; colour1 = colour2; colour2 = c;
		}
		// A triangle with no height covers no rows.
		if (y0 == y2) {
			return;
		}
		// Each vertex carries x, 1/z, alpha, red, green and blue. 1/z varies linearly across the
		// screen under perspective, so plain interpolation gives correct depth.
		float[] v0 = { x0, 1.0F / z0, colour0 >>> 24, colour0 >> 16 & 0xff, colour0 >> 8 & 0xff, colour0 & 0xff };
		float[] v1 = { x1, 1.0F / z1, colour1 >>> 24, colour1 >> 16 & 0xff, colour1 >> 8 & 0xff, colour1 & 0xff };
		float[] v2 = { x2, 1.0F / z2, colour2 >>> 24, colour2 >> 16 & 0xff, colour2 >> 8 & 0xff, colour2 & 0xff };
		float[] a = new float[6];
		float[] b = new float[6];
		int top = Math.max(y0, this.clipTop * -802247017);
		// The bottom is inclusive here, hence one less than the clip bottom.
		int bottom = Math.min(y2, this.clipBottom * 227738345 - 1);
		int clipLeft = this.clipLeft * 1932310055;
		int clipRight = this.clipRight * 2067650147;
		int stride = this.width * 1134130981;
		// Edge a runs the full height from v0 to v2; edge b follows v0 to v1 above y1 and v1 to v2
		// from there down.
		for (int y = top; y <= bottom; y++) {
			float t = (float) (y - y0) / (y2 - y0);
			for (int i = 0; i < 6; i++) {
				a[i] = v0[i] + (v2[i] - v0[i]) * t;
			}
			if (y < y1 || y1 == y2) {
				float s = y1 == y0 ? 1.0F : (float) (y - y0) / (y1 - y0);
				for (int i = 0; i < 6; i++) {
					b[i] = v0[i] + (v1[i] - v0[i]) * s;
				}
			} else {
				float s = (float) (y - y1) / (y2 - y1);
				for (int i = 0; i < 6; i++) {
					b[i] = v1[i] + (v2[i] - v1[i]) * s;
				}
			}
			float[] l = a[0] <= b[0] ? a : b;
			float[] r = l == a ? b : a;
			// Rounding both ends up takes the columns in the half-open range [left, right), so two
			// triangles sharing an edge never fill the same pixel twice.
			int start = (int) Math.ceil(l[0]);
			int end = (int) Math.ceil(r[0]);
			float span = r[0] - l[0];
			for (int x = Math.max(start, clipLeft); x < Math.min(end, clipRight); x++) {
				float u = span == 0.0F ? 0.0F : (x - l[0]) / span;
				int offset = y * stride + x;
				float depth = l[1] + (r[1] - l[1]) * u;
				if (this.floatBuffer != null) {
					// Larger 1/z is nearer, so an equal depth loses and the first triangle drawn
					// at a depth keeps the pixel. With no depth buffer, every pixel is drawn.
					if (this.depthTest && depth <= this.floatBuffer[offset]) {
						continue;
					}
					if (this.depthWrite) {
						this.floatBuffer[offset] = depth;
					}
				}
				// Alpha is interpolated along with the colour, so plot blends by the per-pixel
				// alpha in the blending modes.
				int colour = (int) (l[2] + (r[2] - l[2]) * u) << 24 | (int) (l[3] + (r[3] - l[3]) * u) << 16
						| (int) (l[4] + (r[4] - l[4]) * u) << 8 | (int) (l[5] + (r[5] - l[5]) * u);
				this.plot(offset, colour, mode);
			}
		}
	}

	/**
	 * Glyphs with an alpha plane are blended by it; otherwise a mono font draws every non-zero
	 * index in the text colour and any other font maps the indices through the palette.
	 */
	@Override
	public TaggedTextRenderer createRenderer(Font3 font, ArchiveEntry[] glyphs, boolean mono) {
		int[] widths = new int[glyphs.length];
		int[] heights = new int[glyphs.length];
		boolean hasAlpha = false;
		// One glyph with an alpha plane is enough to choose the alpha renderer for the whole font.
		for (int i = 0; i < glyphs.length; i++) {
			widths[i] = glyphs[i].width;
			heights[i] = glyphs[i].height;
			if (glyphs[i].alpha != null) {
				hasAlpha = true;
			}
		}
		if (hasAlpha) {
			return new AlphaTextRenderer(this, font, glyphs, widths, heights);
		} else if (mono) {
			return new SoftwareTextRenderer(this, font, glyphs, widths, heights);
		} else {
			return new PixelTextRenderer(this, font, glyphs, widths, heights);
		}
	}

	@Override
	public AbstractRasterizer createSprite(int[] pixels, int offset, int scanWidth, int width, int height, int dummy) {
		int[] copy = new int[width * height];
		// The source may be wider than the sprite. With scanWidth 10 and width 4, row 2 is read
		// from offset + 20 and written at index 8.
		for (int row = 0; row < height; row++) {
			System.arraycopy(pixels, offset + row * scanWidth, copy, row * width, width);
		}
		return new SoftwareSprite(this, copy, width, height, false);
	}

	/**
	 * A target sprite is drawn into through a framebuffer, which writes opaque pixels.
	 */
	@Override
	public AbstractRasterizer createRasterizer(int width, int height, boolean alpha, boolean target) {
		// A target sprite never gets an alpha plane, even when alpha is requested.
		SoftwareSprite sprite = new SoftwareSprite(this, width, height, alpha && !target);
		sprite.opaque = target;
		return sprite;
	}

	@Override
	public AbstractRasterizer copyToSprite(int x, int y, int width, int height, boolean alpha) {
		SoftwareSprite sprite = new SoftwareSprite(this, width, height, alpha);
		// Fills the sprite from the target bound now, starting at x, y.
		sprite.copyFromScreen(0, 0, width, height, x, y);
		return sprite;
	}

	@Override
	public AbstractRasterizer createSprite(ArchiveEntry image, boolean alpha) {
		int width = image.getInnerWidth();
		int height = image.getInnerHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int pixel = image.getPixel(x, y);
				// Without alpha, a non-zero pixel whose colour part is black becomes 1 and loses
				// its alpha byte, so only pixels that were 0 stay 0.
				if (!alpha && pixel != 0) {
					pixel = (pixel & 0xffffff) == 0 ? 1 : pixel & 0xffffff;
				}
				pixels[x + y * width] = pixel;
			}
		}
		SoftwareSprite sprite = new SoftwareSprite(this, pixels, width, height, alpha);
		// Passes the four margins around the inner image. With a full width of 32, an inner width
		// of 20 and x offset 5, the right margin is 7.
		sprite.drawLineA(image.getOffsetX(), image.getOffsetY(), image.getWidth() - width - image.getOffsetX(), image.getHeight() - height - image.getOffsetY());
		return sprite;
	}

	@Override
	public Model createModel(ModelData2 data, int flags, int lightingLevel, int light, int contrast) {
		// The two light arguments reach the model as their sum.
		return new SoftwareModel(this, data, flags, lightingLevel + light, contrast);
	}

	@Override
	public Framebuffer createRenderTarget() {
		return new SoftwareFramebuffer(this);
	}

	@Override
	public void bindRenderTarget(Framebuffer target, byte dummy) {
		if (this.currentSource != null) {
			// Nothing is pushed when drawing to the canvas surface, so unbinding the last
			// framebuffer returns to it.
			this.boundTargets.push(this.currentSource);
		}
		this.currentSource = (SoftwareFramebuffer) target;
		this.currentSource.refresh();
	}

	@Override
	public void unbindRenderTarget(Framebuffer target, int dummy) {
		// Targets must be unbound in the reverse order of binding; unbinding any other target
		// throws.
		if (target != this.currentSource) {
			throw new IllegalStateException();
		}
		this.currentSource = this.boundTargets.isEmpty() ? null : (SoftwareFramebuffer) this.boundTargets.pop();
		if (this.currentSource != null) {
			this.currentSource.refresh();
		} else if (this.surface != null) {
			this.surface.isClosed();
		} else {
			this.setTargetBuffers(0, 0, null, null);
		}
	}

	@Override
	public DepthBuffer createListener(int width, int height) {
		return new FloatBuffer2D(width, height);
	}

	@Override
	public SessionState createMask(int width, int height, int[] starts, int[] widths) {
		return new SoftwareClipMask(width, height, starts, widths);
	}

	@Override
	public void drawSprite(int colour, SessionState mask, int x, int y) {
		SoftwareClipMask rows = (SoftwareClipMask) mask;
		int left = x;
		// Each mask row becomes one span starting at x plus that row's offset, drawn in mode 1 so
		// the colour's alpha blends.
		for (int row = 0; row < rows.rowOffsets.length; row++) {
			this.drawHorizontalSpan(left + rows.rowOffsets[row], y + row, rows.rowLengths[row], colour, 1);
		}
	}

	@Override
	public void setBlendMode(int mode, int colour) {
		// The clear again, under the minimap's name for it.
		this.clear(mode, colour);
	}

	@Override
	public void setMode(int mode, int colour) {
		// The same clear under its callers' other name: 1 the colour, 2 the depth.
		this.mode = mode;
		this.clear(mode, colour);
	}

	@Override
	public void save() {
		int[] clip = new int[4];
		this.getClipBounds(clip);
		// Only the clip, mode, blend mode and the two depth flags are kept; light, fog and
		// matrices are not.
		this.savedStates.push(new Object[] { clip, this.mode, this.blendMode, this.depthTest, this.depthWrite });
	}

	@Override
	public void restore() {
		// Restoring with no matching save throws, because the deque is empty.
		Object[] state = (Object[]) this.savedStates.pop();
		int[] clip = (int[]) state[0];
		this.setClip(clip[0], clip[1], clip[2], clip[3]);
		this.mode = (Integer) state[1];
		this.blendMode = (Integer) state[2];
		this.depthTest = (Boolean) state[3];
		this.depthWrite = (Boolean) state[4];
	}

	@Override
	public void setDepthTest(boolean enabled) {
		this.depthTest = enabled;
	}

	@Override
	public void setDepthWrite(boolean enabled) {
		this.depthWrite = enabled;
	}

	@Override
	public void setFogDensity(float density) {
		this.fogDensity = density;
	}

	@Override
	public void setLight(int colour, float ambient, float diffuse, float x, float y, float z) {
		this.lightColour = colour;
		this.lightAmbient = ambient;
		this.lightDiffuse = diffuse;
		this.lightX = x;
		this.lightY = y;
		this.lightZ = z;
	}

	@Override
	public void setViewport(int x, int y, int width, int height) {
		this.viewportX = x;
		this.viewportY = y;
		this.viewportWidth = width;
		this.viewportHeight = height;
	}

	/**
	 * The camera is the view matrix that models are drawn through.
	 */
	@Override
	public void setCamera(Matrix3x4 camera) {
		// Stored as a copy, so later changes to the caller's matrix do not move the camera.
		this.matrix = new Matrix3x4(camera);
	}

	@Override
	public void setProjection(Object projection) {
		this.projection = projection;
		// Copied as the camera is: the caller resets its matrix once it has handed it over.
		this.projectionMatrix = new Matrix4((Matrix4) projection);
	}

	@Override
	public void setView(Object view) {
		this.view = view;
	}

	@Override
	public Matrix4 getProjectionMatrix() {
		// The stored matrix itself, not a copy, is returned, unlike getMatrix.
		return this.projectionMatrix;
	}

	@Override
	public void setProjectionMatrix(Matrix4 matrix) {
		// Kept by reference, so later changes by the caller take effect.
		this.projectionMatrix = matrix;
	}

	/**
	 * A copy, so a caller may change it freely and hand it back to applyMatrix later.
	 */
	@Override
	public Matrix3x4 getMatrix() {
		return new Matrix3x4(this.matrix);
	}

	@Override
	public void applyMatrix(Matrix3x4 matrix) {
		// Copied, so a matrix from getMatrix can go on being edited after it is handed back.
		this.matrix = new Matrix3x4(matrix);
	}

	@Override
	public void setColourMask(ColourUtils colour) {
		this.colourMask = colour;
	}
}
