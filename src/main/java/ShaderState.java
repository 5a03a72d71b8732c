/**
 * A shader set up for a batch of draws on a hardware toolkit. The texture is bound to the
 * shader's sampler by each batch hook.
 */
public abstract class ShaderState {
	HardwareRenderer toolkit;
	GpuResource texture;

	ShaderState(HardwareRenderer toolkit) {
		this.toolkit = toolkit;
	}

	public abstract void submitBatch();

	public abstract void flushBatch();

	public abstract void drawBatch();
}
