/**
 * A canvas surface of a hardware device. Its swap chain and the surfaces made from it are
 * made again whenever the canvas size or the device changes.
 */
public abstract class HardwareCanvasSurface extends RenderSurface {

	public abstract void recreateSwapChain();

	public abstract void recreateSwapChain2();

	public abstract void recreateSwapChain3();

	public abstract void recreateSwapChain4();

	public abstract void recreateSwapChain5();
}
