/**
 * A canvas surface of a hardware device. Its swap chain and the surfaces made from it are
 * made again whenever the canvas size or the device changes.
 */
public abstract class HardwareCanvasSurface extends RenderSurface {
	HardwareRenderer owner;

	HardwareCanvasSurface(HardwareRenderer owner) {
		this.owner = owner;
	}

	/**
	 * Called once the device draws to this surface: it becomes the toolkit's current surface.
	 */
	@Override
	boolean isEmpty() {
		this.owner.surface = this;
		this.owner.currentSource = null;
		return true;
	}

	/**
	 * The toolkit's frame follows the size of its current surface.
	 */
	@Override
	void setBounds(int width, int height) {
		if (this == this.owner.surface)
			this.owner.resizeFrame(width, height);
	}

	public abstract void recreateSwapChain();

	public abstract void recreateSwapChain2();

	public abstract void recreateSwapChain3();

	public abstract void recreateSwapChain4();

	public abstract void recreateSwapChain5();
}
