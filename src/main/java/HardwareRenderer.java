import java.awt.Canvas;
import java.awt.Dimension;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Hashtable;

import sun.misc.Unsafe;

/**
 * Base of the hardware toolkits. Two-dimensional drawing, sprites, text and models go to a
 * software toolkit that draws into a frame held here; present hands that frame to the back end,
 * which shows it on the current canvas surface.
 */
public abstract class HardwareRenderer extends Canvas2 {
	Canvas canvas;
	ClientLoop loop;
	TextureSource textureSource;
	Hashtable surfaces = new Hashtable();
	Hashtable shaders = new Hashtable();
	RenderSurface surface;
	RenderSurface currentSource;
	SoftwareRenderer raster;
	int[] framePixels;
	float[] frameDepth;
	int frameWidth;
	int frameHeight;
	int compositeMode = 1;
	/**
	 * Byte order of vertex colours: 0 blue, green, red (the Direct3D colour), else red, green, blue.
	 */
	int colorOrder;
	/**
	 * Work matrix for one draw call.
	 */
	Matrix4 tempMatrix = new Matrix4();
	/**
	 * The camera's view and the model transform of the current draw.
	 */
	Matrix4 viewMatrix = new Matrix4();
	Matrix4 modelMatrix = new Matrix4();
	IndexBuffer sharedIndexBuffer;
	float lightRed = 1.0F;
	float lightGreen = 1.0F;
	float lightBlue = 1.0F;
	float ambientIntensity;
	float sunIntensity;
	float[] sunDirection = new float[3];
	/**
	 * Milliseconds since the renderer was made, taken as each frame is shown; the water shaders
	 * time their waves by it.
	 */
	int clock;
	long startTime = TimeClock.currentTime();
	/**
	 * The cube map the environment-mapped water reflects; none until one is given.
	 */
	CubeMap envMap;
	/**
	 * Light from the opposite side of the sun, as a share of the light colour.
	 */
	float antiSunIntensity;
	boolean lightingFlag;
	/**
	 * The camera as given to setCamera, and the matrices made from the view, model and projection
	 * matrices; the products are brought up to date when one of their factors is set.
	 */
	Matrix3x4 viewTransform = new Matrix3x4();
	Matrix4 inverseViewMatrix = new Matrix4();
	Matrix4 inverseModelMatrix = new Matrix4();
	Matrix4 modelViewMatrix = new Matrix4();
	Matrix4 viewProjectionMatrix = new Matrix4();
	Matrix4 modelMatrixScratch = new Matrix4();
	/**
	 * Texture units, as many as the back ends keep bindings for.
	 */
	int textureUnitCount = 16;
	Matrix4[] textureMatrices = new Matrix4[this.textureUnitCount];
	/**
	 * Shader effects are not run: the frame is drawn by the software toolkit, so callers take
	 * their fixed-function paths.
	 */
	boolean shadersAvailable;
	int constantColour;
	int streamCount;
	VertexBuffer[] vertexStreams = new VertexBuffer[16];
	VertexElementSet vertexFormat;
	/**
	 * Model units in one ground shadow cell; a 128-cell block of the ground spans 128 times this.
	 */
	int tileScale = 1 << this.shadowShift;
	boolean supports3dTextures;
	Unsafe memory = getUnsafe();
	/**
	 * Staging memory for uploads; the terrain light mesh puts up to 2097152 bytes of vertices here
	 * and its indices after them.
	 */
	ByteBuffer scratchBuffer = ByteBuffer.allocateDirect(4194304).order(ByteOrder.nativeOrder());
	long bufferAddress = addressOf(this.scratchBuffer);
	/**
	 * The sprite batch, and the sprite program with its unit quad: made once the back end has its
	 * device and surface, as buffers need them.
	 */
	SpriteBatch softwareRenderer;
	SpriteProgram spriteProgram;
	/**
	 * The per-run material state of the sprite batch.
	 */
	RenderState2 renderState = new RenderState2(this);
	VertexBuffer quadBuffer;
	VertexElementSet quadFormat;
	/**
	 * Plain coloured geometry (the terrain light mesh): position and colour, drawn with the colour
	 * shader; made with the sprite helpers.
	 */
	VertexElementSet positionColorLayout;
	Shader colorShader;

	HardwareRenderer(Canvas canvas, ClientLoop loop, TextureSource textureSource) {
		this.canvas = canvas;
		this.loop = loop;
		this.textureSource = textureSource;
		this.raster = new SoftwareRenderer(null, loop, textureSource, 0, 0);
	}

	static Unsafe getUnsafe() {
		try {
			Field field = Unsafe.class.getDeclaredField("theUnsafe");
			field.setAccessible(true);
			return (Unsafe) field.get(null);
		} catch (Exception exception) {
			throw new RuntimeException(exception);
		}
	}

	static long addressOf(ByteBuffer buffer) {
		try {
			Unsafe unsafe = getUnsafe();
			return unsafe.getLong(buffer, unsafe.objectFieldOffset(java.nio.Buffer.class.getDeclaredField("address")));
		} catch (Exception exception) {
			throw new RuntimeException(exception);
		}
	}

	/**
	 * Called by the back end once its canvas surface is current: sizes the frame to the canvas.
	 */
	void bindSurface(Canvas canvas, RenderSurface surface) {
		this.surfaces.put(canvas, surface);
		this.surface = surface;
		Dimension size = canvas.getSize();
		this.resizeFrame(size.width, size.height);
		if (this.softwareRenderer == null)
			this.createSpriteHelpers();
	}

	void createSpriteHelpers() {
		this.softwareRenderer = new SpriteBatch(this, 1024);
		this.spriteProgram = new SpriteProgram(this);
		this.quadFormat = this.createVertexFormat(new VertexAttributeSet[] { new VertexAttributeSet(new ShapeType[] { ShapeType.POSITION, ShapeType.TEXCOORD }) });
		this.positionColorLayout = this.createVertexFormat(new VertexAttributeSet[] { new VertexAttributeSet(new ShapeType[] { ShapeType.POSITION, ShapeType.COLOUR }) });
		this.colorShader = this.getShader("Colour");
		this.quadBuffer = this.createVertexBuffer(false);
		this.quadBuffer.allocate(80, 20);
		ByteBuffer data = this.scratchBuffer;
		data.clear();
		// The unit quad, 20 bytes a vertex (x, y, z, u, v), in the program's vertex order:
		// top-left, bottom-left, bottom-right, top-right.
		for (int vertex = 0; vertex < 4; vertex++) {
			float x = vertex >> 1;
			float y = vertex == 1 || vertex == 2 ? 1.0F : 0.0F;
			data.putFloat(x);
			data.putFloat(y);
			data.putFloat(0.0F);
			data.putFloat(x);
			data.putFloat(y);
		}
		this.quadBuffer.upload(0, data.position(), this.bufferAddress);
	}

	/**
	 * The sprite batch's mode; sprites use the sprite program only in HARDWARE mode.
	 */
	RenderMode2 getRenderMode() {
		return this.softwareRenderer.getRenderMode();
	}

	void resizeFrame(int width, int height) {
		if (width < 1)
			width = 1;
		if (height < 1)
			height = 1;
		if (this.framePixels == null || this.frameWidth != width || this.frameHeight != height) {
			this.frameWidth = width;
			this.frameHeight = height;
			this.framePixels = new int[width * height];
			this.frameDepth = new float[width * height];
		}
		if (this.currentSource == null)
			this.raster.setTargetBuffers(width, height, this.framePixels, this.frameDepth);
	}

	/**
	 * Makes the canvas surface the drawing target again, after a framebuffer was bound.
	 */
	abstract void activate();

	/**
	 * Makes a native surface for the canvas; throws when none can be made.
	 */
	abstract RenderSurface createSurface(Canvas canvas, int width, int height);

	/**
	 * Shows the frame on the current surface.
	 */
	abstract void showFrame(int[] pixels, int width, int height);

	abstract void releaseDevice();

	abstract float getPixelOffset();

	Matrix4 getModelMatrix() {
		return this.modelMatrix;
	}

	Matrix4 getViewMatrix() {
		return this.viewMatrix;
	}

	/**
	 * The camera's transform, as set by setCamera.
	 */
	Matrix3x4 getViewTransform() {
		return this.viewTransform;
	}

	void setViewMatrix(Matrix4 matrix) {
		this.viewMatrix.copyFrom(matrix);
		this.updateViewMatrices();
	}

	/**
	 * The model transform of the current draw followed by the view.
	 */
	Matrix4 getModelViewMatrix() {
		this.modelViewMatrix.setToProduct(this.modelMatrix, this.viewMatrix);
		return this.modelViewMatrix;
	}

	/**
	 * The inverse of the view matrix; its translation is the camera position in the world.
	 */
	Matrix4 getInverseViewMatrix() {
		return this.inverseViewMatrix;
	}

	/**
	 * The inverse of the model transform of the current draw.
	 */
	Matrix4 getInverseModelMatrix() {
		this.inverseModelMatrix.copyFrom(this.modelMatrix);
		this.inverseModelMatrix.invert();
		return this.inverseModelMatrix;
	}

	Matrix4 getViewProjectionMatrix() {
		Matrix4 projection = this.getProjectionMatrix();
		if (projection != null)
			this.viewProjectionMatrix.setToProduct(this.viewMatrix, projection);
		else
			this.viewProjectionMatrix.copyFrom(this.viewMatrix);
		return this.viewProjectionMatrix;
	}

	/**
	 * Sets result to the transform that applies first, then second.
	 */
	void multiplyInto(Matrix4 first, Matrix4 second, Matrix4 result) {
		result.setToProduct(first, second);
	}

	void updateViewMatrices() {
		this.inverseViewMatrix.copyFrom(this.viewMatrix);
		this.inverseViewMatrix.invert();
		this.getModelViewMatrix();
		this.getViewProjectionMatrix();
	}

	/**
	 * The texture coordinate matrix of the selected texture unit; callers change it in place.
	 */
	Matrix4 getTextureMatrix() {
		int unit = this.getActiveTextureUnit();
		if (this.textureMatrices[unit] == null)
			this.textureMatrices[unit] = new Matrix4();
		return this.textureMatrices[unit];
	}

	boolean supportsVertexShaders() {
		return this.shadersAvailable;
	}

	boolean supportsPixelShaders() {
		return this.shadersAvailable;
	}

	boolean canRenderPostEffects() {
		return this.shadersAvailable && this.supportsFloatTextures();
	}

	/**
	 * Scissoring is the clip of the software toolkit that draws the frame.
	 */
	void setScissorRect(int x, int y, int width, int height) {
		this.raster.setClip(x, y, x + width, y + height);
	}

	/**
	 * The colour the texture stages read as their constant source.
	 */
	void setConstantColour(int colour) {
		this.constantColour = colour;
	}

	void setStreamCount(int count) {
		this.streamCount = count;
		for (int stream = count; stream < this.vertexStreams.length; stream++)
			this.vertexStreams[stream] = null;
	}

	void setVertexBuffer(int stream, VertexBuffer buffer) {
		this.vertexStreams[stream] = buffer;
	}

	void bindBuffer(int stream, VertexBuffer buffer) {
		this.setVertexBuffer(stream, buffer);
	}

	void bindIndexBuffer(IndexBuffer buffer) {
		this.setIndexBuffer(buffer);
	}

	void setVertexFormat(VertexElementSet format) {
		this.vertexFormat = format;
	}

	void setVertexLayout(VertexElementSet format) {
		this.setVertexFormat(format);
	}

	RenderSurface getCurrentSource(int dummy) {
		return this.currentSource;
	}

	void stop() {
		this.currentSource = null;
		this.activate();
		this.raster.setTargetBuffers(this.frameWidth, this.frameHeight, this.framePixels, this.frameDepth);
	}

	RenderSurface getCurrentSurface(int dummy) {
		return this.surface;
	}

	/**
	 * The target drawing goes to: the bound framebuffer, else the canvas surface.
	 */
	RenderSurface getTarget(int dummy) {
		return this.currentSource != null ? this.currentSource : this.surface;
	}

	boolean isHardwareReady() {
		return this.surface != null;
	}

	/**
	 * The named shader, built once from its bundle; null when the back end has no bundle of that
	 * name or the bundle cannot be read.
	 */
	Shader getShader(String name) {
		Shader shader = (Shader) this.shaders.get(name);
		if (shader != null)
			return shader;
		byte[] data = this.loadShaderBundle(name);
		if (data == null)
			return null;
		try {
			shader = this.createShader(new BundleLoader(data));
		} catch (BundleLoaderException exception) {
			return null;
		}
		this.shaders.put(name, shader);
		return shader;
	}

	/**
	 * The bytes of the named shader bundle; a back end given no shader archive has none.
	 */
	byte[] loadShaderBundle(String name) {
		return null;
	}

	abstract Shader createShader(BundleLoader bundle);

	/**
	 * A texture of the format from tightly packed bytes, with its mip levels when mipmapped.
	 */
	abstract Texture2D createTexture2D(IconCategory format, int width, int height, boolean mipmapped, byte[] data);

	/**
	 * A texture of the format and data type whose level 0 is allocated but not filled.
	 */
	abstract Texture2D createTexture(IconCategory format, ClipboardMode type, int width, int height);

	/**
	 * A blank texture whose levels can be drawn into.
	 */
	abstract RenderTexture createRenderTexture(IconCategory format, ClipboardMode type, int width, int height);

	/**
	 * A texture from ARGB ints, rows width apart, with its mip levels when mipmapped.
	 */
	abstract Texture2D createIntTexture(int width, int height, boolean mipmapped, int[] pixels);

	abstract Texture2D createFloatTexture(IconCategory format, int width, int height, boolean mipmapped, float[] data);

	/**
	 * A texture from width x height ARGB ints of a larger image, starting at offset with rows
	 * scanWidth apart.
	 */
	abstract Texture2D createTextureFromPixels(int width, int height, boolean mipmapped, int[] pixels, int offset, int scanWidth);

	/**
	 * A volume texture of the format from tightly packed bytes, depth slices one after another.
	 */
	/**
	 * An empty index buffer of 16-bit indices; a dynamic one is meant to be refilled often.
	 */
	abstract IndexBuffer createIndexBuffer(boolean dynamic);

	/**
	 * An empty vertex buffer, sized by its first allocate; a dynamic one is meant to be refilled often.
	 */
	abstract VertexBuffer createVertexBuffer(boolean dynamic);

	/**
	 * The vertex declaration for one attribute set per stream.
	 */
	abstract VertexElementSet createVertexFormat(VertexAttributeSet[] attributeSets);

	/**
	 * Makes the texture unit the one later texture calls act on.
	 */
	abstract void selectTextureUnit(int unit);

	/**
	 * Fixed-function texture stages: where a stage takes its colour and alpha, how the selected
	 * stage combines them, and whether its texture matrix transforms the coordinates.
	 */
	abstract void setColourSource(int stage, Level source);

	abstract void setAlphaSource(int stage, Level source);

	abstract void setBlendModes(BlendMode2 colour, BlendMode2 alpha);

	abstract void setTextureMatrixMode(Mode2 mode);

	/**
	 * Draws primitives from the bound vertex and index buffers: vertexCount vertices from
	 * firstVertex, indices from firstIndex.
	 */
	abstract void drawIndexedPrimitives(PrimitiveType type, int firstVertex, int vertexCount, int firstIndex, int primitiveCount);

	void drawIndexed(IndexBuffer indices, PrimitiveType type, int firstVertex, int vertexCount, int firstIndex,
			int primitiveCount) {
		this.setIndexBuffer(indices);
		this.drawIndexedPrimitives(type, firstVertex, vertexCount, firstIndex, primitiveCount);
	}

	/**
	 * Draws primitives of the bound buffers from their first vertex and index.
	 */
	void draw(PrimitiveType type, int vertexCount, int primitiveCount) {
		this.drawIndexedPrimitives(type, 0, vertexCount, 0, primitiveCount);
	}

	/**
	 * One quad of the bound buffers, as the counted particle draws give for a count of one: four
	 * vertices, two triangles.
	 */
	void drawBatched() {
		this.draw(PrimitiveType.TRIANGLES, 4, 2);
	}

	abstract int getActiveTextureUnit();

	/**
	 * Puts the texture on the selected unit; null empties the unit.
	 */
	abstract void setTexture(GpuResource texture);

	/**
	 * The shared dynamic index buffer, with room for at least count indices. Its contents last only
	 * until the next caller fills it.
	 */
	/**
	 * Makes the buffer the source of indices for indexed draws.
	 */
	abstract void setIndexBuffer(IndexBuffer buffer);

	IndexBuffer getIndexBuffer(int count) {
		if (this.sharedIndexBuffer == null)
			this.sharedIndexBuffer = this.createIndexBuffer(true);
		this.sharedIndexBuffer.allocate(count);
		return this.sharedIndexBuffer;
	}

	abstract Texture3D createTexture3D(IconCategory format, int width, int height, int depth, boolean mipmapped,
			byte[] data);

	boolean supportsFloatTextures() {
		return false;
	}

	/**
	 * Whether textures of the format and data type can be made: byte data always, wider data only
	 * where the back end has float textures.
	 */
	boolean supports2dFormat(IconCategory format, ClipboardMode type) {
		return type.mask * 881930587 == 1 || this.supportsFloatTextures();
	}

	boolean supports3dFormat(IconCategory format, ClipboardMode type) {
		return this.supports3dTextures && this.supports2dFormat(format, type);
	}

	boolean supportsFormat(IconCategory format, ClipboardMode type) {
		return this.supports2dFormat(format, type);
	}

	void prepareDraw() {
		if (this.currentSource == null)
			this.activate();
	}

	void setCompositeMode(int mode) {
		this.compositeMode = mode;
		this.raster.blendMode = mode;
	}

	void setClipping(boolean enabled) {
		this.raster.setClipEnabled(enabled);
	}

	void updateClip() {
		int[] bounds = new int[4];
		this.raster.getClipBounds(bounds);
		this.raster.setClip(bounds[0], bounds[1], bounds[2], bounds[3]);
	}

	int[] readPixels(int x, int y, int width, int height) {
		int[] pixels = new int[width * height];
		for (int row = 0; row < height; row++) {
			int sy = y + row;
			if (sy < 0 || sy >= this.frameHeight)
				continue;
			for (int column = 0; column < width; column++) {
				int sx = x + column;
				if (sx >= 0 && sx < this.frameWidth)
					pixels[row * width + column] = this.framePixels[sy * this.frameWidth + sx];
			}
		}
		return pixels;
	}

	@Override
	public void dispose(byte dummy) {
		for (Object value : this.surfaces.values())
			((RenderSurface) value).reset();
		this.surfaces.clear();
		this.surface = null;
		if (this.softwareRenderer != null) {
			this.softwareRenderer.release();
			this.quadBuffer.release();
			this.spriteProgram.indexBuffer.release();
			this.softwareRenderer = null;
		}
		this.releaseDevice();
		this.raster.dispose(dummy);
	}

	@Override
	public void detachCanvas(Canvas canvas, int dummy) {
		if (this.surfaces.get(canvas) == null) {
			Dimension size = canvas.getSize();
			this.surfaces.put(canvas, this.createSurface(canvas, size.width, size.height));
		}
	}

	@Override
	public void attachCanvas(Canvas canvas, int dummy) {
		RenderSurface surface = (RenderSurface) this.surfaces.remove(canvas);
		if (surface != null) {
			if (surface == this.surface)
				this.surface = null;
			surface.reset();
		}
	}

	@Override
	public void resize(Canvas canvas, int width, int height, int dummy) {
		RenderSurface surface = (RenderSurface) this.surfaces.get(canvas);
		if (surface != null) {
			surface.setBounds(width, height);
			if (surface == this.surface)
				this.resizeFrame(width, height);
		}
	}

	@Override
	public boolean isReady() {
		return this.surface != null;
	}

	@Override
	public boolean isVisible() {
		return this.canvas != null && this.canvas.isShowing();
	}

	@Override
	public boolean isSupported() {
		return true;
	}

	@Override
	public boolean isLowDetail() {
		return false;
	}

	@Override
	public void present(int dummy) {
		if (this.surface == null)
			return;
		this.prepareDraw();
		this.showFrame(this.framePixels, this.frameWidth, this.frameHeight);
		this.surface.getSpan();
		this.clock = (int) (TimeClock.currentTime() - this.startTime);
	}

	CubeMap getEnvMap() {
		return this.envMap;
	}

	@Override
	public boolean isAvailable() {
		return this.raster.isAvailable();
	}

	@Override
	public boolean isLoaded() {
		return this.raster.isLoaded();
	}

	@Override
	public boolean supportsModels() {
		return this.raster.supportsModels();
	}

	@Override
	public boolean supportsAnimation() {
		return this.raster.supportsAnimation();
	}

	@Override
	public boolean supportsShadows() {
		return this.raster.supportsShadows();
	}

	@Override
	public boolean needsFullRedraw() {
		return this.raster.needsFullRedraw();
	}

	@Override
	public void setFrameRate(int rate) {
		this.raster.setFrameRate(rate);
	}

	@Override
	public void setLineSpacing(int spacing) {
		this.raster.setLineSpacing(spacing);
	}

	@Override
	public void setScale(float x, float y) {
		this.raster.setScale(x, y);
	}

	@Override
	public void setFlag(boolean flag) {
		this.raster.setFlag(flag);
	}

	@Override
	public void flush() {
		this.raster.flush();
	}

	@Override
	public void reset() {
		this.raster.reset();
	}

	@Override
	public void endFrame() {
		this.raster.endFrame();
	}

	@Override
	public void clear(int buffers, int colour) {
		this.raster.clear(buffers, colour);
	}

	@Override
	public void setClip(int left, int top, int right, int bottom) {
		this.raster.setClip(left, top, right, bottom);
	}

	@Override
	public void resetClip() {
		this.raster.resetClip();
	}

	@Override
	public void getClipBounds(int[] bounds) {
		this.raster.getClipBounds(bounds);
	}

	@Override
	public void setClipEnabled(boolean enabled) {
		this.raster.setClipEnabled(enabled);
	}

	@Override
	public void fillRectAlpha(int x, int y, int width, int height, int colour, int mode) {
		this.raster.fillRectAlpha(x, y, width, height, colour, mode);
	}

	@Override
	public void drawRectAlpha(int x, int y, int width, int height, int colour, int mode) {
		this.raster.drawRectAlpha(x, y, width, height, colour, mode);
	}

	@Override
	public void fillCircle(int x, int y, int radius, int colour, int mode) {
		this.raster.fillCircle(x, y, radius, colour, mode);
	}

	@Override
	public void drawHorizontalSpan(int x, int y, int length, int colour, int mode) {
		this.raster.drawHorizontalSpan(x, y, length, colour, mode);
	}

	@Override
	public void drawVerticalSpan(int x, int y, int length, int colour, int mode) {
		this.raster.drawVerticalSpan(x, y, length, colour, mode);
	}

	@Override
	public void drawLineAlpha(int x1, int y1, int x2, int y2, int colour, int mode) {
		this.raster.drawLineAlpha(x1, y1, x2, y2, colour, mode);
	}

	@Override
	public void fillTriangle(int x0, int y0, float z0, int x1, int y1, float z1, int x2, int y2, float z2, int colour0, int colour1, int colour2, int mode) {
		this.raster.fillTriangle(x0, y0, z0, x1, y1, z1, x2, y2, z2, colour0, colour1, colour2, mode);
	}

	@Override
	public TaggedTextRenderer createRenderer(Font3 font, ArchiveEntry[] glyphs, boolean mono) {
		return this.raster.createRenderer(font, glyphs, mono);
	}

	@Override
	public AbstractRasterizer createSprite(int[] pixels, int offset, int scanWidth, int width, int height, int dummy) {
		return this.raster.createSprite(pixels, offset, scanWidth, width, height, dummy);
	}

	@Override
	public AbstractRasterizer createRasterizer(int width, int height, boolean alpha, boolean target) {
		return this.raster.createRasterizer(width, height, alpha, target);
	}

	@Override
	public AbstractRasterizer copyToSprite(int x, int y, int width, int height, boolean alpha) {
		return this.raster.copyToSprite(x, y, width, height, alpha);
	}

	@Override
	public AbstractRasterizer createSprite(ArchiveEntry image, boolean alpha) {
		return this.raster.createSprite(image, alpha);
	}

	@Override
	public Model createModel(ModelData2 data, int flags, int lightingLevel, int light, int contrast) {
		return this.raster.createModel(data, flags, lightingLevel, light, contrast);
	}

	@Override
	public Framebuffer createRenderTarget() {
		return this.raster.createRenderTarget();
	}

	@Override
	public void bindRenderTarget(Framebuffer target, byte dummy) {
		this.raster.bindRenderTarget(target, dummy);
	}

	@Override
	public void unbindRenderTarget(Framebuffer target, int dummy) {
		this.raster.unbindRenderTarget(target, dummy);
	}

	@Override
	public DepthBuffer createListener(int width, int height) {
		return this.raster.createListener(width, height);
	}

	@Override
	public SessionState createMask(int width, int height, int[] starts, int[] widths) {
		return new HardwareSessionState(this, width, height, starts, widths);
	}

	@Override
	public void drawSprite(int colour, SessionState mask, int x, int y) {
		this.raster.drawSprite(colour, mask, x, y);
	}

	@Override
	public void setBlendMode(int mode, int dummy) {
		this.raster.setBlendMode(mode, dummy);
	}

	@Override
	public void setMode(int mode, int dummy) {
		this.raster.setMode(mode, dummy);
	}

	@Override
	public void save() {
		this.raster.save();
	}

	@Override
	public void restore() {
		this.raster.restore();
	}

	@Override
	public void setDepthTest(boolean enabled) {
		this.raster.setDepthTest(enabled);
	}

	@Override
	public void setDepthWrite(boolean enabled) {
		this.raster.setDepthWrite(enabled);
	}

	@Override
	public void setFogDensity(float density) {
		this.raster.setFogDensity(density);
	}

	/**
	 * Kept for the shaders as well: the light colour in 0..1 per channel, the ambient and sun
	 * intensities, and the direction of the sun as a unit vector.
	 */
	@Override
	public void setLight(int colour, float ambient, float diffuse, float x, float y, float z) {
		this.lightRed = (colour >> 16 & 0xff) / 255.0F;
		this.lightGreen = (colour >> 8 & 0xff) / 255.0F;
		this.lightBlue = (colour & 0xff) / 255.0F;
		this.ambientIntensity = ambient;
		this.sunIntensity = diffuse;
		float length = (float) Math.sqrt(x * x + y * y + z * z);
		if (length > 0.0F) {
			this.sunDirection[0] = x / length;
			this.sunDirection[1] = y / length;
			this.sunDirection[2] = z / length;
		}
		this.raster.setLight(colour, ambient, diffuse, x, y, z);
	}

	@Override
	public void setViewport(int x, int y, int width, int height) {
		this.raster.setViewport(x, y, width, height);
	}

	@Override
	public void setCamera(Matrix3x4 camera) {
		this.raster.setCamera(camera);
		this.viewTransform.copyFrom(camera);
		this.viewMatrix.setFromTransform(camera);
		this.updateViewMatrices();
	}

	@Override
	public void setProjection(Object projection) {
		this.raster.setProjection(projection);
	}

	@Override
	public void setView(Object view) {
		this.raster.setView(view);
	}

	@Override
	public Matrix4 getProjectionMatrix() {
		return this.raster.getProjectionMatrix();
	}

	@Override
	public void setProjectionMatrix(Matrix4 matrix) {
		this.raster.setProjectionMatrix(matrix);
		this.getViewProjectionMatrix();
	}

	@Override
	public Matrix3x4 getMatrix() {
		return this.raster.getMatrix();
	}

	@Override
	public void applyMatrix(Matrix3x4 matrix) {
		this.raster.applyMatrix(matrix);
	}

	@Override
	public void setColourMask(ColourUtils colour) {
		this.raster.setColourMask(colour);
	}
}
