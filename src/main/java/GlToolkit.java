import belrebex.memory.Buffer;
import belrebex.memory.heap.NativeHeap;
import jaggl.OpenGL;

import java.awt.Canvas;
import java.nio.ByteOrder;
import java.util.ArrayList;

/**
 * The OpenGL toolkit. It loads the GL library and makes a GL surface for the canvas; when the
 * binding gives no surface, or the surface cannot be made current, the constructor throws and the
 * caller falls back to another toolkit. The frame drawn by the software layer is shown as one
 * texture over the whole surface.
 */
public class GlToolkit extends HardwareRenderer {
	OpenGL gl;
	int sampleCount;
	boolean bigEndian = ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;
	boolean littleEndian = !this.bigEndian;
	boolean framebufferSupported;
	boolean blitSupported;
	boolean multisampleSupported;
	boolean nonPowerOfTwoSupported;
	boolean rectTexturesSupported;
	boolean supportsVolumeTextures;
	boolean floatTexturesSupported;
	GraphicsCaps caps = new GraphicsCaps(this);
	NativeHeap nativeHeap;
	int totalBytes;
	int textureBytes;
	int dataType = 33639;
	int nextTextureName = 1;
	Texture[] boundTextures = new Texture[16];
	ArrayList freedTextures = new ArrayList();
	ArrayList freedRenderbuffers = new ArrayList();
	int nextRenderbufferName = 1;
	ArrayList freedBuffers = new ArrayList();
	ArrayList freedFramebuffers = new ArrayList();
	ArrayList freedPrograms = new ArrayList();
	ArrayList freedShaders = new ArrayList();
	Object boundEffect;
	int boundVertexBuffer;
	int boundIndexBuffer;
	int textureUnit;
	int boundTexture;
	int textureMode;
	boolean lightingEnabled;
	float lineWidth = 1.0F;
	int sourceFactor;
	int destFactor;
	int polygonOffset;
	int viewportOffsetX;
	int viewportOffsetY;
	int renderMode;
	// The composite mode the toolkit starts in (HardwareRenderer.compositeMode) and text drawing restores.
	static final int STANDARD = 1;
	int frameCounter;
	/**
	 * Eye depth where the depth ramp of the sphere-map state starts, and its length; 0 length
	 * leaves the ramp off.
	 */
	float texEnvOffset;
	float texEnvScale;
	Matrix4 projectionMatrix = new Matrix4();
	Matrix4 billboardMatrix = new Matrix4();
	/**
	 * Work matrix of the particle batcher, for rotated quads.
	 */
	Matrix4 particleMatrix = new Matrix4();
	/**
	 * The view of the 3D camera; null while no camera is set, and then camera-facing quads are not
	 * drawn.
	 */
	Matrix4 cameraMatrix;
	byte[] scratchBytes = new byte[65536];
	PacketBuffer indexData = new PacketBuffer(131072);
	float[] matrixValues = new float[16];
	/**
	 * The GL textures of the ground layers, made from the texture source by texture id.
	 */
	TextureCache textureCache;
	/**
	 * Off until something turns it on; while off, ground layers skip applyTileRegion.
	 */
	boolean tileRegionsEnabled;
	TileRegion tileRegion;
	int tileRegionLimit;

	GlToolkit(Canvas canvas, ClientLoop loop, TextureSource textureSource, int sampleCount) {
		super(canvas, loop, textureSource);
		this.sampleCount = sampleCount;
		this.colorOrder = 1;
		try {
			LibraryLoader.getSharedCanvas(6838043).loadLibrary("jaggl", 495047244);
		} catch (CodedException e) {
			throw new RuntimeException("", e);
		}
		this.gl = new OpenGL();
		CanvasSurface surface = (CanvasSurface) this.createSurface(canvas, 0, 0);
		this.bindSurface(canvas, surface);
		surface.isEmpty();
		this.nativeHeap = new NativeHeap(4194304);
	}

	@Override
	RenderSurface createSurface(Canvas canvas, int width, int height) {
		long handle = this.gl.prepareSurface(canvas);
		if (handle == 0L)
			throw new RuntimeException("");
		if (!this.gl.setSurface(handle)) {
			this.gl.releaseSurface(canvas, handle);
			throw new RuntimeException("");
		}
		return new CanvasSurface(this, canvas, handle);
	}

	/**
	 * Called by a surface once the binding has made it current.
	 */
	void markCurrent() {
		this.updateViewport();
	}

	void onCurrentSurfaceResized() {
		this.resizeFrame(this.surface.getWidth(), this.surface.getHeight());
		this.updateViewport();
	}

	@Override
	void activate() {
		OpenGL.glBindFramebufferEXT(36160, 0);
		OpenGL.glDrawBuffer(1029);
		this.updateViewport();
	}

	/**
	 * Makes the framebuffer the drawing target: it is bound with its pending attachments.
	 */
	void bindFramebuffer(GLFramebuffer framebuffer, byte dummy) {
		framebuffer.isEmpty();
		this.currentSource = framebuffer;
		this.onFramebufferBound();
	}

	void unbindFramebuffer(GLFramebuffer framebuffer, int dummy) {
		if (this.currentSource == framebuffer) {
			framebuffer.isFull();
			this.currentSource = null;
			this.activate();
		}
	}

	void onFramebufferBound() {
		this.updateViewport();
	}

	/**
	 * Sets the projection to map pixels of the current target to clip space, y down.
	 */
	void updateViewport() {
		if (this.surface == null)
			return;
		int width = this.surface.getWidth();
		int height = this.surface.getHeight();
		if (width < 1 || height < 1)
			return;
		OpenGL.glMatrixMode(5889);
		OpenGL.glLoadIdentity();
		OpenGL.glScalef(2.0F / width, -2.0F / height, 1.0F);
		OpenGL.glTranslatef(-width / 2.0F + this.viewportOffsetX, -height / 2.0F + this.viewportOffsetY, 0.0F);
		OpenGL.glMatrixMode(5888);
		OpenGL.glLoadIdentity();
	}

	void setViewportOffset(int x, int y) {
		this.viewportOffsetX = x;
		this.viewportOffsetY = y;
		this.updateViewport();
	}

	@Override
	float getPixelOffset() {
		return 0.0F;
	}

	@Override
	void showFrame(int[] pixels, int width, int height) {
		this.selectTextureUnit(0);
		OpenGL.glBindTexture(3553, 0);
		OpenGL.glEnable(3553);
		OpenGL.glTexParameteri(3553, 10241, 9728);
		OpenGL.glTexParameteri(3553, 10240, 9728);
		OpenGL.glTexParameteri(3553, 10242, 33071);
		OpenGL.glTexParameteri(3553, 10243, 33071);
		OpenGL.glPixelStorei(3317, 4);
		OpenGL.glTexImage2Di(3553, 0, 32856, width, height, 0, 32993, 33639, pixels, 0);
		OpenGL.glDisable(2929);
		OpenGL.glDisable(3042);
		OpenGL.glBegin(7);
		OpenGL.glTexCoord2f(0.0F, 0.0F);
		OpenGL.glVertex2i(0, 0);
		OpenGL.glTexCoord2f(0.0F, 1.0F);
		OpenGL.glVertex2i(0, height);
		OpenGL.glTexCoord2f(1.0F, 1.0F);
		OpenGL.glVertex2i(width, height);
		OpenGL.glTexCoord2f(1.0F, 0.0F);
		OpenGL.glVertex2i(width, 0);
		OpenGL.glEnd();
		OpenGL.glDisable(3553);
		OpenGL.glFlush();
		this.frameCounter++;
		this.releaseFreed();
	}

	@Override
	void releaseDevice() {
		this.releaseFreed();
		if (this.nativeHeap != null) {
			this.nativeHeap.releaseHeap();
			this.nativeHeap = null;
		}
	}

	/**
	 * Objects freed from a finalizer are deleted here, on the thread that owns the context.
	 */
	void releaseFreed() {
		synchronized (this) {
			for (int i = 0; i < this.freedPrograms.size(); i++)
				OpenGL.glDeleteProgram((Integer) this.freedPrograms.get(i));
			this.freedPrograms.clear();
			for (int i = 0; i < this.freedShaders.size(); i++)
				OpenGL.glDeleteShader((Integer) this.freedShaders.get(i));
			this.freedShaders.clear();
			int[] names = new int[1];
			for (int i = 0; i < this.freedBuffers.size(); i++) {
				names[0] = (Integer) this.freedBuffers.get(i);
				OpenGL.glDeleteBuffersARB(1, names, 0);
			}
			this.freedBuffers.clear();
			for (int i = 0; i < this.freedFramebuffers.size(); i++) {
				names[0] = (Integer) this.freedFramebuffers.get(i);
				OpenGL.glDeleteFramebuffersEXT(1, names, 0);
			}
			this.freedFramebuffers.clear();
		}
	}

	synchronized void freeBuffer(int name, int size) {
		this.freedBuffers.add(name);
		this.totalBytes -= size;
	}

	synchronized void deleteFramebuffer(int name) {
		this.freedFramebuffers.add(name);
	}

	synchronized void deleteProgram(int program) {
		this.freedPrograms.add(program);
	}

	synchronized void releaseShader(int shader) {
		this.freedShaders.add(shader);
	}

	GlVertexBuffer createVertexBuffer(int stride, byte[] data, int size, boolean streamed) {
		return new GlVertexBuffer(this, stride, data, size, streamed);
	}

	GlVertexBuffer createVertexBuffer(int stride, Buffer buffer, int size, boolean streamed) {
		return new GlVertexBuffer(this, stride, buffer, size, streamed);
	}

	GlIndexBuffer createIndexBuffer(int type, byte[] data, int size, boolean streamed) {
		return new GlIndexBuffer(this, type, data, size, streamed);
	}

	@Override
	IndexBuffer createIndexBuffer(boolean dynamic) {
		return new GlIndexBuffer(this, 5123, null, 0, dynamic);
	}

	@Override
	VertexBuffer createVertexBuffer(boolean dynamic) {
		return this.createVertexBuffer(0, (byte[]) null, 0, dynamic);
	}

	/**
	 * GL keeps no declaration object: the attribute sets are read when the streams are bound.
	 */
	@Override
	VertexElementSet createVertexFormat(VertexAttributeSet[] attributeSets) {
		return new NullVertexElementSet(attributeSets);
	}

	@Override
	void setIndexBuffer(IndexBuffer buffer) {
		this.bindElementBuffer(buffer.getName());
	}

	void bindVertexBuffer(GlVertexBuffer buffer) {
		this.bindArrayBuffer(buffer.name);
	}

	void bindIndexBuffer(GlIndexBuffer buffer) {
		this.bindElementBuffer(buffer.name);
	}

	/**
	 * Binds the buffer object of the name as the vertex array source; 0 makes the pointers
	 * addresses in native memory.
	 */
	void bindArrayBuffer(int name) {
		if (this.boundVertexBuffer != name) {
			OpenGL.glBindBufferARB(34962, name);
			this.boundVertexBuffer = name;
		}
	}

	void bindElementBuffer(int name) {
		if (this.boundIndexBuffer != name) {
			OpenGL.glBindBufferARB(34963, name);
			this.boundIndexBuffer = name;
		}
	}

	/**
	 * Points the fixed-function arrays at the bindings, in the order position, normal, colour and
	 * texture coordinates; a null binding turns its array off. A binding holds its buffer, the
	 * component type, the component count and the byte offset in a vertex.
	 */
	void setVertexPointers(TextureBinding position, TextureBinding normal, TextureBinding colour,
			TextureBinding texCoord) {
		if (position != null) {
			this.bindArrayBuffer(position.owner.getName());
			OpenGL.glVertexPointer(position.firstByte, position.shortValue, position.owner.getStride(),
					position.owner.getAddress() + (position.secondByte & 0xff));
			OpenGL.glEnableClientState(32884);
		} else
			OpenGL.glDisableClientState(32884);
		if (normal != null) {
			this.bindArrayBuffer(normal.owner.getName());
			OpenGL.glNormalPointer(normal.shortValue, normal.owner.getStride(),
					normal.owner.getAddress() + (normal.secondByte & 0xff));
			OpenGL.glEnableClientState(32885);
		} else
			OpenGL.glDisableClientState(32885);
		if (colour != null) {
			this.bindArrayBuffer(colour.owner.getName());
			OpenGL.glColorPointer(colour.firstByte, colour.shortValue, colour.owner.getStride(),
					colour.owner.getAddress() + (colour.secondByte & 0xff));
			OpenGL.glEnableClientState(32886);
		} else
			OpenGL.glDisableClientState(32886);
		if (texCoord != null) {
			this.bindArrayBuffer(texCoord.owner.getName());
			OpenGL.glTexCoordPointer(texCoord.firstByte, texCoord.shortValue, texCoord.owner.getStride(),
					texCoord.owner.getAddress() + (texCoord.secondByte & 0xff));
			OpenGL.glEnableClientState(32888);
		} else
			OpenGL.glDisableClientState(32888);
	}

	void drawArrays(int mode, int first, int count) {
		OpenGL.glDrawArrays(mode, first, count);
	}

	/**
	 * Draws count 16-bit indices of the buffer, from index first on, as primitives of the mode.
	 */
	void drawIndexed(IndexBuffer indices, int mode, int first, int count) {
		this.bindElementBuffer(indices.getName());
		OpenGL.glDrawElements(mode, count, 5123, indices.getPointer() + first * 2L);
	}

	void drawElements(IndexBuffer indices, int mode, int first, int count) {
		this.drawIndexed(indices, mode, first, count);
	}

	/**
	 * Texture names are given out here; a name freed by a texture is used again.
	 */
	synchronized int createTextureName() {
		if (!this.freedTextures.isEmpty())
			return (Integer) this.freedTextures.remove(this.freedTextures.size() - 1);
		return this.nextTextureName++;
	}

	synchronized void deleteTexture(int name, int bytes) {
		this.freedTextures.add(name);
		this.textureBytes -= bytes;
	}

	/**
	 * Renderbuffer names are given out here; a name freed by a renderbuffer is used again.
	 */
	synchronized int createRenderbuffer() {
		if (!this.freedRenderbuffers.isEmpty())
			return (Integer) this.freedRenderbuffers.remove(this.freedRenderbuffers.size() - 1);
		return this.nextRenderbufferName++;
	}

	synchronized void deleteRenderbuffer(int name) {
		this.freedRenderbuffers.add(name);
	}

	void bindTexture(Texture texture) {
		this.boundTextures[this.textureUnit] = texture;
		this.boundTexture = texture == null ? 0 : texture.textureId;
		if (texture != null)
			OpenGL.glBindTexture(texture.target, texture.textureId);
	}

	/**
	 * Binds the texture of a texture id on the selected unit; -1, or a texture whose pixels are not
	 * ready yet, unbinds it. The two ground flags are taken and not used: no code shows what they
	 * change in the binding.
	 */
	void bindTexture(int textureId, boolean groundFlags, boolean groundBit3) {
		if (textureId == -1) {
			this.setBoundTexture(null);
			return;
		}
		if (this.textureCache == null)
			this.textureCache = new TextureCache(this, this.textureSource);
		this.setBoundTexture(this.textureCache.loadTexture(this.loop.getDefinition(textureId, 0), -1));
	}

	// Read as making the layer's region the current one, with the limit the caller passes; the draw code reads neither yet.
	void applyTileRegion(int limit, TileRegion region) {
		this.tileRegionLimit = limit;
		this.tileRegion = region;
	}

	void selectTextureUnit(int unit) {
		this.textureUnit = unit;
	}

	@Override
	int getActiveTextureUnit() {
		return this.textureUnit;
	}

	@Override
	void setTexture(GpuResource texture) {
		this.setBoundTexture((Texture) texture);
	}

	void setActiveTexture(int unit) {
		this.selectTextureUnit(unit);
	}

	/**
	 * Binds the texture on the selected unit with its target enabled; null unbinds the unit.
	 */
	void setBoundTexture(Texture texture) {
		Texture previous = this.boundTextures[this.textureUnit];
		if (previous != null && (texture == null || previous.target != texture.target))
			OpenGL.glDisable(previous.target);
		this.bindTexture(texture);
		if (texture != null)
			OpenGL.glEnable(texture.target);
	}

	void setTexture(int texture) {
		this.boundTexture = texture;
		if (texture == 0)
			OpenGL.glDisable(3553);
		else
			OpenGL.glEnable(3553);
	}

	void setTextureMode(int mode) {
		this.textureMode = mode;
		OpenGL.glTexEnvf(8960, 8704, mode == 0 ? 8448 : 7681);
	}

	void setTextureCombineModes(TextureCombineMode rgb, TextureCombineMode alpha) {
		OpenGL.glTexEnvf(8960, 8704, 34160);
		OpenGL.glTexEnvf(8960, 34161, rgb.glMode);
		OpenGL.glTexEnvf(8960, 34162, alpha.glMode);
	}

	@Override
	Shader createShader(BundleLoader bundle) {
		return new GlShader(this, bundle);
	}

	@Override
	Texture2D createTexture2D(IconCategory format, int width, int height, boolean mipmapped, byte[] data) {
		return new GLTexture2D(this, format, width, height, mipmapped, data, 0, 0);
	}

	@Override
	Texture2D createTexture(IconCategory format, ClipboardMode type, int width, int height) {
		return new GLTexture2D(this, format, type, width, height);
	}

	@Override
	RenderTexture createRenderTexture(IconCategory format, ClipboardMode type, int width, int height) {
		return new GLTexture2D(this, format, type, width, height);
	}

	@Override
	Texture2D createIntTexture(int width, int height, boolean mipmapped, int[] pixels) {
		return new GLTexture2D(this, width, height, mipmapped, pixels, 0, 0);
	}

	@Override
	Texture2D createFloatTexture(IconCategory format, int width, int height, boolean mipmapped, float[] data) {
		return new GLTexture2D(this, format, width, height, mipmapped, data, 0, 0);
	}

	@Override
	Texture2D createTextureFromPixels(int width, int height, boolean mipmapped, int[] pixels, int offset, int scanWidth) {
		return new GLTexture2D(this, width, height, mipmapped, pixels, offset, scanWidth);
	}

	CubeMap createCubeMap(int size, boolean mipmapped, int[][] faces) {
		return new GLTextureCube(this, size, mipmapped, faces);
	}

	@Override
	Texture3D createTexture3D(IconCategory format, int width, int height, int depth, boolean mipmapped,
			byte[] data) {
		return new GLTexture3D(this, format, width, height, depth, mipmapped, data);
	}

	// Written from the sphere-map state's calls: the first value scales the active unit's colour, the second is the depth ramp length it serves (0 = off, nothing to scale).
	void setTexEnvScale(float scale, float rampLength) {
		OpenGL.glTexEnvf(8960, 34163, rampLength > 0 ? scale : 1.0f);
	}

	void setCombineModes(int rgbMode, int alphaMode) {
		OpenGL.glTexEnvf(8960, 8704, 34160);
		OpenGL.glTexEnvf(8960, 34161, rgbMode);
		OpenGL.glTexEnvf(8960, 34162, alphaMode);
	}

	/**
	 * Sets combiner argument index of the RGB function: where it comes from and which part of it
	 * is used.
	 */
	void setCombineSource(int index, int source, int operand) {
		OpenGL.glTexEnvf(8960, 34176 + index, source);
		OpenGL.glTexEnvf(8960, 34192 + index, operand);
	}

	void setRgbCombineSource(int operand, TextureCombineSource source) {
		OpenGL.glTexEnvf(8960, 34176 + operand, source.glSource);
	}

	void setAlphaCombineSource(int operand, TextureCombineSource source) {
		OpenGL.glTexEnvf(8960, 34184 + operand, source.glSource);
	}

	static int getCombineSource(Level source) {
		switch (source.ordinal) {
		case 0:
			return 34167;
		case 1:
			return 34168;
		case 2:
			return 5890;
		default:
			return 34166;
		}
	}

	static int getCombineMode(BlendMode2 mode) {
		switch (mode.code) {
		case 0:
			return 7681;
		case 1:
			return 8448;
		case 2:
			return 260;
		case 3:
			return 34164;
		default:
			return 34165;
		}
	}

	@Override
	void setColourSource(int stage, Level source) {
		OpenGL.glActiveTexture(33984 + stage);
		OpenGL.glTexEnvf(8960, 8704, 34160);
		OpenGL.glTexEnvf(8960, 34176, getCombineSource(source));
		OpenGL.glActiveTexture(33984 + this.textureUnit);
	}

	@Override
	void setAlphaSource(int stage, Level source) {
		OpenGL.glActiveTexture(33984 + stage);
		OpenGL.glTexEnvf(8960, 8704, 34160);
		OpenGL.glTexEnvf(8960, 34184, getCombineSource(source));
		OpenGL.glActiveTexture(33984 + this.textureUnit);
	}

	@Override
	void setBlendModes(BlendMode2 colour, BlendMode2 alpha) {
		OpenGL.glActiveTexture(33984 + this.textureUnit);
		this.setCombineModes(getCombineMode(colour), getCombineMode(alpha));
	}

	@Override
	void setTextureMatrixMode(Mode2 mode) {
		OpenGL.glActiveTexture(33984 + this.textureUnit);
		OpenGL.glMatrixMode(5890);
		if (mode.code == 0)
			OpenGL.glLoadIdentity();
		else
			OpenGL.glLoadMatrixf(this.getTextureMatrix().elements, 0);
		OpenGL.glMatrixMode(5888);
	}

	/**
	 * Primitive codes 0 to 5 are points, lines, line strip, triangles, triangle strip and fan.
	 */
	@Override
	void drawIndexedPrimitives(PrimitiveType type, int firstVertex, int vertexCount, int firstIndex, int primitiveCount) {
		int mode;
		int count;
		switch (type.code) {
		case 0:
			mode = 0;
			count = primitiveCount;
			break;
		case 1:
			mode = 1;
			count = primitiveCount * 2;
			break;
		case 2:
			mode = 3;
			count = primitiveCount + 1;
			break;
		case 3:
			mode = 4;
			count = primitiveCount * 3;
			break;
		case 4:
			mode = 5;
			count = primitiveCount + 2;
			break;
		default:
			mode = 6;
			count = primitiveCount + 2;
			break;
		}
		OpenGL.glDrawElements(mode, count, 5123, firstIndex * 2L);
	}

	void setLightingEnabled(boolean enabled) {
		this.lightingEnabled = enabled;
		if (enabled)
			OpenGL.glEnable(2896);
		else
			OpenGL.glDisable(2896);
	}

	void setLineWidth(float width) {
		this.lineWidth = width;
	}

	void setSourceFactor(int factor) {
		this.sourceFactor = factor;
	}

	void setDestFactor(int factor) {
		this.destFactor = factor;
	}

	void setPolygonOffset(int offset) {
		this.polygonOffset = offset;
		if (offset == 0)
			OpenGL.glDisable(32823);
		else
			OpenGL.glEnable(32823);
	}

	void setConstantColor(int colour) {
		this.setConstantColour(colour);
	}

	void setRenderMode(int mode, int dummy) {
		this.renderMode = mode;
		this.setCompositeMode(mode);
	}

	void setRenderMode(int mode) {
		this.setRenderMode(mode, 0);
	}

	/**
	 * Loads the model, view and projection matrices into the fixed-function stacks.
	 */
	void setTransform(Matrix4 model, Matrix4 view, Matrix4 projection) {
		this.modelMatrix.copyFrom(model);
		this.viewMatrix.copyFrom(view);
		this.projectionMatrix.copyFrom(projection);
		OpenGL.glMatrixMode(5889);
		OpenGL.glLoadMatrixf(this.projectionMatrix.elements, 0);
		OpenGL.glMatrixMode(5888);
		OpenGL.glLoadMatrixf(this.getModelViewMatrix().elements, 0);
	}

	void resetTransforms() {
		OpenGL.glMatrixMode(5888);
		OpenGL.glLoadIdentity();
		this.modelMatrix.setIdentity();
	}

	void resetState() {
		this.setTexture(0);
		this.setLightingEnabled(false);
		this.setPolygonOffset(0);
		this.resetTransforms();
	}

	void applyState() {
		this.updateViewport();
		this.setTextureMode(this.textureMode);
	}

	boolean supportsFloatTextures() {
		return this.floatTexturesSupported;
	}

	static int getPixelFormat(IconCategory format) {
		if (format == IconCategory.DEPTH)
			return 6402;
		switch (format.rows * 1893733759) {
		case 1:
			return 6406;
		case 2:
			return 6410;
		case 3:
			return 6407;
		default:
			return 6408;
		}
	}

	static int getDataType(ClipboardMode type) {
		switch (type.mask * 881930587) {
		case 2:
			return 5131;
		case 3:
		case 4:
			return 5126;
		default:
			return 5121;
		}
	}

	static int getInternalFormat(IconCategory format, ClipboardMode type) {
		int components = format.rows * 1893733759;
		int bytes = type.mask * 881930587;
		if (format == IconCategory.DEPTH)
			return bytes <= 2 ? 33189 : 33190;
		if (bytes == 2) {
			switch (components) {
			case 1:
				return 34844;
			case 2:
				return 34847;
			case 3:
				return 34843;
			default:
				return 34842;
			}
		} else if (bytes >= 3) {
			switch (components) {
			case 1:
				return 34838;
			case 2:
				return 34841;
			case 3:
				return 34837;
			default:
				return 34836;
			}
		}
		return getPixelFormat(format);
	}
}
