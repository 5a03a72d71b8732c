/*
 * Runs a Direct3D device under the hardware renderer base class. The constructor checks depth and
 * multisample support before it creates the device, binds a first surface to the canvas, and
 * releaseDevice frees everything in the reverse order. Textures, buffers and shaders are wrapper
 * objects that hold native handles, and the renderer keeps lists of canvas surfaces, resources and
 * effects; resetDevice walks the surface list to rebuild swap chains. Texture binding uses shared
 * state: bindSampler or setActiveUnit first picks the sampler, and setCallback then writes the
 * handle for that sampler. Software-drawn frames reach the screen through showFrame, which copies
 * pixels through native memory into a render target.
 */
import jagdx.D3DPRESENT_PARAMETERS;
import jagdx.IDirect3D;
import jagdx.IDirect3DDevice;
import jagdx.IDirect3DSurface;
import jagdx.IDirect3DSwapChain;
import jagdx.IUnknown;

import java.awt.Canvas;
import java.util.ArrayList;

/**
 * The Direct3D toolkit. It makes the Direct3D interface and a device on the canvas; when either
 * cannot be made, the constructor throws and the caller falls back to another toolkit. Handles
 * released from finalizers are queued and released on the drawing thread.
 */
public class D3DRenderer extends HardwareRenderer {
	/**
	 * Direct3D surface format codes: 32-bit colour with and without alpha, 24-bit depth with 8-bit
	 * stencil, and 16-bit depth.
	 */
	static final int D3DFMT_A8R8G8B8 = 21;
	static final int D3DFMT_X8R8G8B8 = 22;
	static final int D3DFMT_D24S8 = 75;
	static final int D3DFMT_D16 = 80;
	Archive archive;
	long direct3dHandle;
	long device;
	int adapterIndex;
	/**
	 * 1 asks Direct3D for a hardware device (D3DDEVTYPE_HAL) on the adapter in adapterIndex.
	 */
	int deviceType = 1;
	/**
	 * The wanted sample count; fillPresentParameters tries it and each lower count down to 2.
	 */
	int antialiasingMode;
	boolean supportsAutoMipmaps;
	/**
	 * 1024 bytes of native memory, used as scratch space for the 16 floats that SetTransform reads
	 * by address.
	 */
	long constantBuffer;
	ArrayList resources = new ArrayList();
	ArrayList canvasSurfaces = new ArrayList();
	ArrayList effects = new ArrayList();
	/**
	 * Handles waiting for releaseQueued; it is only touched inside the renderer's synchronized
	 * methods.
	 */
	ArrayList released = new ArrayList();
	/**
	 * The last native texture handle recorded for each of 16 samplers; 0 means nothing is bound.
	 */
	long[] samplerTextures = new long[16];
	int activeSampler;
	Effect boundEffect;
	long vertexShader;
	long pixelShader;
	Object boundCubeTexture;
	Object boundVolumeTexture;
	/**
	 * The render target that showFrame reuses while the frame size stays the same; 0 until the
	 * first frame.
	 */
	long frameSurface;
	int frameSurfaceWidth;
	int frameSurfaceHeight;

	static Canvas2 create(Canvas canvas, ClientLoop loop, TextureSource textureSource, Archive archive, int options) {
		return new D3DRenderer(canvas, loop, textureSource, archive, options);
	}

	/**
	 * The steps must run in this order: Direct3D object, format check, then device. Each failure
	 * releases the Direct3D handle before it throws, so a failed attempt holds nothing.
	 */
	D3DRenderer(Canvas canvas, ClientLoop loop, TextureSource textureSource, Archive archive, int options) {
		super(canvas, loop, textureSource);
		this.archive = archive;
		this.antialiasingMode = options;
		this.direct3dHandle = IDirect3D.Direct3DCreate();
		if (this.direct3dHandle == 0L)
			throw new RuntimeException("");
		D3DPRESENT_PARAMETERS parameters = new D3DPRESENT_PARAMETERS(canvas);
		parameters.Windowed = true;
		parameters.BackBufferCount = 1;
		// A canvas with zero width or height still gets a 1-pixel back buffer.
		parameters.BackBufferWidth = Math.max(1, canvas.getWidth());
		parameters.BackBufferHeight = Math.max(1, canvas.getHeight());
		// Windowed is already set here because the multisample check reads it.
		if (!fillPresentParameters(this.adapterIndex, this.deviceType, this.direct3dHandle, this.antialiasingMode, parameters)) {
			IUnknown.Release(this.direct3dHandle);
			throw new RuntimeException("");
		}
		this.device = IDirect3D.CreateDevice(this.direct3dHandle, this.adapterIndex, this.deviceType, canvas, 64, parameters);
		if (this.device == 0L) {
			IUnknown.Release(this.direct3dHandle);
			throw new RuntimeException("");
		}
		this.constantBuffer = this.memory.allocateMemory(1024);
		D3DCanvasSurface surface = new D3DCanvasSurface(this, canvas, parameters.BackBufferWidth, parameters.BackBufferHeight, true);
		this.surfaces.put(canvas, surface);
		this.bindSurface(canvas, surface);
		surface.isEmpty();
	}

	/**
	 * Fills in the depth format and the multisampling the adapter gives for the wanted
	 * antialiasing level; false when the adapter has no matching depth format.
	 */
	static boolean fillPresentParameters(int adapter, int deviceType, long direct3d, int antialiasing, D3DPRESENT_PARAMETERS parameters) {
		// D24S8 is tried first and D16 second; if the adapter takes neither, nothing else is
		// tried.
		int depthFormat = D3DFMT_D24S8;
		if (IDirect3D.CheckDepthStencilMatch(direct3d, adapter, deviceType, D3DFMT_X8R8G8B8, D3DFMT_X8R8G8B8, depthFormat) < 0) {
			depthFormat = D3DFMT_D16;
			if (IDirect3D.CheckDepthStencilMatch(direct3d, adapter, deviceType, D3DFMT_X8R8G8B8, D3DFMT_X8R8G8B8, depthFormat) < 0)
				return false;
		}
		parameters.AutoDepthStencilFormat = depthFormat;
		parameters.MultiSampleType = 0;
		parameters.MultiSampleQuality = 0;
		// With antialiasing 4 the loop tries 4, then 3, then 2 and keeps the first one accepted;
		// at 1 or below, or when all are refused, MultiSampleType stays 0.
		for (int samples = antialiasing; samples > 1; samples--) {
			if (IDirect3D.CheckDeviceMultiSampleType(direct3d, adapter, deviceType, D3DFMT_X8R8G8B8, parameters.Windowed, samples) >= 0) {
				parameters.MultiSampleType = samples;
				break;
			}
		}
		return true;
	}

	static int toD3DFormat(IconCategory format, ClipboardMode type) {
		if (format == IconCategory.DEPTH)
			return toDepthStencilFormat(type);
		// The component count and byte size are read back through their scale factors. For
		// example, 4 components of 1 byte fall to the default case and give D3DFMT_A8R8G8B8.
		int components = format.rows * 1893733759;
		int bytes = type.mask * 881930587;
		// At 2 or more bytes, any count other than 1 or 2 gets the four-component code, so 3
		// components of 2 bytes give 113.
		if (bytes == 2)
			return components == 1 ? 111 : components == 2 ? 112 : 113;
		if (bytes >= 3)
			return components == 1 ? 114 : components == 2 ? 115 : 116;
		switch (components) {
		case 1:
			return 28;
		case 2:
			return 51;
		case 3:
			return D3DFMT_X8R8G8B8;
		default:
			return D3DFMT_A8R8G8B8;
		}
	}

	static int toRenderTargetFormat(IconCategory format, ClipboardMode type) {
		return toD3DFormat(format, type);
	}

	static int toDepthStencilFormat(ClipboardMode type) {
		// Sizes of 2 bytes or less get D16 and larger sizes get D24S8; a 4-byte type gives 75.
		return (type.mask * 881930587) <= 2 ? D3DFMT_D16 : D3DFMT_D24S8;
	}

	@Override
	RenderSurface createSurface(Canvas canvas, int width, int height) {
		return new D3DCanvasSurface(this, canvas, width, height, false);
	}

	@Override
	void activate() {
		if (this.surface != null)
			((D3DCanvasSurface) this.surface).isEmpty();
	}

	@Override
	float getPixelOffset() {
		return -0.5F;
	}

	/**
	 * The frame goes into a render target of its own and is stretched onto the back buffer.
	 */
	@Override
	void showFrame(int[] pixels, int width, int height) {
		// Handles queued by finalizers are freed before new native objects are made.
		this.releaseQueued();
		// The target is rebuilt only when none exists or the frame size changed. The old one is
		// released first.
		if (this.frameSurface == 0L || this.frameSurfaceWidth != width || this.frameSurfaceHeight != height) {
			if (this.frameSurface != 0L)
				IUnknown.Release(this.frameSurface);
			this.frameSurface = IDirect3DDevice.CreateRenderTarget(this.device, width, height, D3DFMT_X8R8G8B8, 0, 0, true);
			this.frameSurfaceWidth = width;
			this.frameSurfaceHeight = height;
		}
		// If creation failed, the frame is dropped and nothing is drawn.
		if (this.frameSurface == 0L)
			return;
		// Rows per upload are the scratch buffer's capacity divided by the row's byte size, at
		// least 1. A 65536-byte buffer with width 256 gives 64 rows, so a height of 100 uploads 64
		// rows and then 36.
		int rows = Math.max(1, this.scratchBuffer.capacity() / (width * 4));
		for (int y = 0; y < height; y += rows) {
			int count = Math.min(rows, height - y);
			// Pixels are copied from row y onward into native memory so that Upload can read them
			// by address.
			for (int i = 0; i < count * width; i++)
				this.memory.putInt(this.bufferAddress + i * 4L, pixels[y * width + i]);
			IDirect3DSurface.Upload(this.frameSurface, 0, y, width, count, width * 4, 0, this.bufferAddress);
		}
		// GetRenderTarget adds a reference to the back buffer, so it is released after the copy.
		// Source and destination rectangles are the same size, so the stretch is a plain copy.
		long target = IDirect3DDevice.GetRenderTarget(this.device, 0);
		IDirect3DDevice.StretchRect(this.device, this.frameSurface, 0, 0, width, height, target, 0, 0, width, height, 1);
		IUnknown.Release(target);
	}

	@Override
	void releaseDevice() {
		// The Direct3D object is released last because the device was made from it. Each field is
		// zeroed, so a second call does nothing.
		this.releaseQueued();
		if (this.frameSurface != 0L) {
			IUnknown.Release(this.frameSurface);
			this.frameSurface = 0L;
		}
		if (this.constantBuffer != 0L) {
			this.memory.freeMemory(this.constantBuffer);
			this.constantBuffer = 0L;
		}
		if (this.device != 0L) {
			IUnknown.Release(this.device);
			this.device = 0L;
		}
		if (this.direct3dHandle != 0L) {
			IUnknown.Release(this.direct3dHandle);
			this.direct3dHandle = 0L;
		}
	}

	/**
	 * Recreates every canvas surface's swap chain after the device was reset.
	 */
	void resetDevice() {
		for (int i = 0; i < this.canvasSurfaces.size(); i++)
			((D3DCanvasSurface) this.canvasSurfaces.get(i)).recreateSwapChain2();
	}

	synchronized void queueRelease(long handle) {
		// Zero handles are skipped. The method is synchronized with releaseQueued, so queuing and
		// draining never overlap.
		if (handle != 0L)
			this.released.add(handle);
	}

	synchronized void releaseQueued() {
		for (int i = 0; i < this.released.size(); i++)
			IUnknown.Release((Long) this.released.get(i));
		this.released.clear();
	}

	void addSurface(D3DCanvasSurface surface) {
		this.canvasSurfaces.add(surface);
	}

	void removeSurface(D3DCanvasSurface surface) {
		this.canvasSurfaces.remove(surface);
	}

	void addResource(Object resource) {
		this.resources.add(resource);
	}

	void removeResource(Object resource) {
		this.resources.remove(resource);
	}

	/**
	 * This adds to the same list as addResource. The list can hold duplicates, and remove drops
	 * only the first match.
	 */
	void registerResource(Object resource) {
		this.resources.add(resource);
	}

	void unregisterResource(Object resource) {
		this.resources.remove(resource);
	}

	void registerEffect(Direct3DEffect effect) {
		this.effects.add(effect);
	}

	void unregisterEffect(Direct3DEffect effect) {
		this.effects.remove(effect);
	}

	/**
	 * Compiled shader code is kept in the shader archive as a group of the shader's name.
	 */
	byte[] loadShaderBytes(String name) {
		return this.archive.getFileByName(name, "", 0);
	}

	@Override
	Texture2D createTexture2D(IconCategory format, int width, int height, boolean mipmapped, byte[] data) {
		// The texels are always unsigned bytes, uploaded over the whole texture with a row length
		// of width.
		Texture2DResource texture = new Texture2DResource(this, format, ClipboardMode.UNSIGNED_BYTE, width, height);
		texture.uploadBytes(0, 0, width, height, data, format, 0, width);
		return texture;
	}

	@Override
	Texture2D createTexture(IconCategory format, ClipboardMode type, int width, int height) {
		return new Texture2DResource(this, format, type, width, height);
	}

	@Override
	RenderTexture createRenderTexture(IconCategory format, ClipboardMode type, int width, int height) {
		return new Texture2DResource(this, format, type, width, height);
	}

	@Override
	Texture2D createIntTexture(int width, int height, boolean mipmapped, int[] pixels) {
		// Offset 0 and a scan width equal to width treat the array as tightly packed rows.
		return this.createTextureFromPixels(width, height, mipmapped, pixels, 0, width);
	}

	@Override
	Texture2D createFloatTexture(IconCategory format, int width, int height, boolean mipmapped, float[] data) {
		Texture2DResource texture = new Texture2DResource(this, format, ClipboardMode.FLOAT, width, height);
		texture.uploadFloats(0, 0, width, height, data, format, 0, width);
		return texture;
	}

	@Override
	Texture2D createTextureFromPixels(int width, int height, boolean mipmapped, int[] pixels, int offset, int scanWidth) {
		Texture2DResource texture = new Texture2DResource(this, IconCategory.ARGB, ClipboardMode.UNSIGNED_BYTE, width, height);
		texture.uploadInts(0, 0, width, height, pixels, offset, scanWidth);
		return texture;
	}

	@Override
	Texture3D createTexture3D(IconCategory format, int width, int height, int depth, boolean mipmapped,
			byte[] data) {
		return new VolumeTexture(this, format, width, height, depth, mipmapped, data);
	}

	@Override
	IndexBuffer createIndexBuffer(boolean dynamic) {
		// Index buffers always use 16-bit indices.
		return new DxIndexBuffer(this, ClipboardMode.INDEX16, dynamic);
	}

	@Override
	VertexBuffer createVertexBuffer(boolean dynamic) {
		return new DxVertexBuffer(this, dynamic);
	}

	@Override
	VertexElementSet createVertexFormat(VertexAttributeSet[] attributeSets) {
		return new D3dVertexElementSet(this, attributeSets);
	}

	@Override
	void setIndexBuffer(IndexBuffer buffer) {
		IDirect3DDevice.SetIndices(this.device, ((DxIndexBuffer) buffer).handle);
	}

	CubeMap createCubeMap(int size, boolean mipmapped, int[][] faces) {
		return new CubeTexture(this, size, mipmapped, faces);
	}

	void bindCubeTexture(CubeTexture texture) {
		this.boundCubeTexture = texture;
	}

	void bindVolumeTexture(VolumeTexture texture) {
		this.boundVolumeTexture = texture;
	}

	void bindSampler(int sampler) {
		this.activeSampler = sampler;
		// A bound cube texture wins over a volume texture. When neither is bound, the slot keeps
		// its old handle. Nothing reaches the device here; setCallback does that.
		if (this.boundCubeTexture != null)
			this.samplerTextures[sampler] = ((CubeTexture) this.boundCubeTexture).nativeHandle;
		else if (this.boundVolumeTexture != null)
			this.samplerTextures[sampler] = ((VolumeTexture) this.boundVolumeTexture).nativeHandle;
	}

	/**
	 * Puts the resource's native texture on the sampler selected last by bindSampler.
	 */
	void setCallback(GpuResource resource) {
		// Anything that is not a RenderResource, null included, gives 0, which leaves the stage
		// without a texture.
		this.samplerTextures[this.activeSampler] = resource instanceof RenderResource ? ((RenderResource) resource).nativeHandle : 0L;
		IDirect3DDevice.SetTexture(this.device, this.activeSampler, this.samplerTextures[this.activeSampler]);
	}

	/**
	 * The vertex shader of the pass in use; 0 for none.
	 */
	void setBindingA(long shader) {
		this.vertexShader = shader;
	}

	/**
	 * The pixel shader of the pass in use; 0 for none.
	 */
	void setBindingB(long shader) {
		this.pixelShader = shader;
	}

	void setActiveUnit(int unit) {
		this.activeSampler = unit;
	}

	@Override
	void selectTextureUnit(int unit) {
		this.setActiveUnit(unit);
	}

	@Override
	int getActiveTextureUnit() {
		return this.activeSampler;
	}

	/**
	 * A source's ordinal is its Direct3D texture argument.
	 */
	@Override
	void setColourSource(int stage, Level source) {
		// State 2 is D3DTSS_COLORARG1 and state 5 in setAlphaSource is D3DTSS_ALPHAARG1.
		IDirect3DDevice.SetTextureStageState(this.device, stage, 2, source.ordinal);
	}

	@Override
	void setAlphaSource(int stage, Level source) {
		IDirect3DDevice.SetTextureStageState(this.device, stage, 5, source.ordinal);
	}

	static int getTextureOp(BlendMode2 mode) {
		// Codes 0 to 3 map to select-argument-1, modulate, add and signed add. Any other code maps
		// to lerp.
		switch (mode.code) {
		case 0:
			return 2;
		case 1:
			return 4;
		case 2:
			return 7;
		case 3:
			return 8;
		default:
			return 26;
		}
	}

	@Override
	void setBlendModes(BlendMode2 colour, BlendMode2 alpha) {
		// States 1 and 4 are the colour and alpha operations of the selected stage.
		IDirect3DDevice.SetTextureStageState(this.device, this.activeSampler, 1, getTextureOp(colour));
		IDirect3DDevice.SetTextureStageState(this.device, this.activeSampler, 4, getTextureOp(alpha));
	}

	@Override
	void setTextureMatrixMode(Mode2 mode) {
		float[] m = this.getTextureMatrix().elements;
		// The 16 matrix floats, 64 bytes, are copied into the scratch buffer because SetTransform
		// takes an address.
		for (int i = 0; i < 16; i++)
			this.memory.putFloat(this.constantBuffer + i * 4, m[i]);
		// Transform state 16 is the first texture transform, so the selected sampler picks its
		// own.
		IDirect3DDevice.SetTransform(this.device, 16 + this.activeSampler, this.constantBuffer);
		// State 24 holds the texture transform flags. Mode code 5 becomes 256, the projected flag,
		// and any other code is passed as it is.
		IDirect3DDevice.SetTextureStageState(this.device, this.activeSampler, 24, mode.code == 5 ? 256 : mode.code);
	}

	/**
	 * Primitive codes are the Direct3D primitive types less one.
	 */
	@Override
	void drawIndexedPrimitives(PrimitiveType type, int firstVertex, int vertexCount, int firstIndex, int primitiveCount) {
		IDirect3DDevice.DrawIndexedPrimitive(this.device, type.code + 1, 0, firstVertex, vertexCount, firstIndex, primitiveCount);
	}

	@Override
	void setTexture(GpuResource texture) {
		this.bindTexture(texture);
	}

	/**
	 * Puts the texture on the selected unit; null empties the unit.
	 */
	void bindTexture(GpuResource texture) {
		this.setCallback(texture);
	}

	@Override
	byte[] loadShaderBundle(String name) {
		return this.loadShaderBytes(name);
	}

	@Override
	Shader createShader(BundleLoader bundle) {
		return new HandleShader(this, bundle);
	}
}
