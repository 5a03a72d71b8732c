import jagdx.IDirect3DDevice;
import jagdx.IDirect3DTexture;
import jagdx.IUnknown;

/**
 * One mip level of a Direct3D texture, bound as a render target of the device. Sizes are read
 * live from the texture.
 */
public class SurfaceView implements TextureSurface, ColorBuffer {
	Texture2DResource texture;
	int level;

	SurfaceView(Texture2DResource texture, int level) {
		this.texture = texture;
		this.level = level;
	}

	@Override
	public int getWidth() {
		return this.texture.getWidth();
	}

	@Override
	public int getWidthAlt() {
		return this.texture.getWidth();
	}

	@Override
	public int getHeight() {
		return this.texture.getHeight();
	}

	@Override
	public int getHeightAlt() {
		return this.texture.getHeight();
	}

	@Override
	public void attach(int attachmentPoint) {
		// GetSurfaceLevel adds a reference; the device keeps its own once the target is set.
		long surface = IDirect3DTexture.GetSurfaceLevel(this.texture.nativeHandle, this.level);
		IDirect3DDevice.SetRenderTarget(this.texture.device.device, attachmentPoint, surface);
		IUnknown.Release(surface);
	}

	@Override
	public void attachToFramebufferB(int attachmentPoint) {
		this.attach(attachmentPoint);
	}

	@Override
	public void attachToFramebufferC(int attachmentPoint) {
		this.attach(attachmentPoint);
	}

	@Override
	public void attachToFramebufferD(int attachmentPoint) {
		this.attach(attachmentPoint);
	}

	@Override
	public void onBind() {
	}

	@Override
	public void onUnbind() {
	}

	@Override
	public void onDetach() {
	}

	@Override
	public void onReset() {
	}

	@Override
	public void onAttach() {
	}

	@Override
	public void initLayout() {
	}

	@Override
	public void refreshLayout() {
	}

	@Override
	public int getWidth2() {
		return this.texture.getWidth();
	}

	@Override
	public int getHeight2() {
		return this.texture.getHeight();
	}
}
