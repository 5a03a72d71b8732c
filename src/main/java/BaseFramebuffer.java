/**
 * Base of the hardware framebuffers: up to four colour attachments and a depth attachment,
 * bound to the device while the framebuffer is the toolkit's current source. A framebuffer is
 * never shown, so the present calls do nothing, and its size is that of its attachments.
 */
public abstract class BaseFramebuffer extends RenderSurface {
	HardwareRenderer owner;

	BaseFramebuffer() {
	}

	BaseFramebuffer(HardwareRenderer owner) {
		this.owner = owner;
	}

	/**
	 * Records this framebuffer as the renderer's current source once its targets are bound.
	 */
	@Override
	boolean isEmpty() {
		if (this.owner != null)
			this.owner.currentSource = this;
		return true;
	}

	@Override
	boolean isClosed() {
		return this.isEmpty();
	}

	@Override
	boolean hasPendingData() {
		return this.isFull();
	}

	boolean attachTargets() {
		return this.isEmpty();
	}

	boolean detachTargets() {
		return this.isFull();
	}

	public void closeTargets() {
		this.close();
	}

	@Override
	public void open() {
		this.close();
	}

	@Override
	void setBounds(int width, int height) {
	}

	@Override
	void setOffset(int width, int height) {
	}

	@Override
	public int getMinX(int x, int y) {
		return 0;
	}

	@Override
	public int getMaxX(int x, int y) {
		return 0;
	}

	@Override
	public int getMinY() {
		return 0;
	}

	@Override
	public int getMaxY() {
		return 0;
	}

	@Override
	public int getSpan() {
		return 0;
	}

	public abstract boolean isActive();

	public abstract boolean isLooping();

	public abstract boolean isPaused();

	public abstract boolean isStopped();

	public abstract void setSource(int index, ColorAttachment attachment);

	public abstract void setPan(int index, ColorAttachment attachment);

	public abstract void setVolume(int index, ColorAttachment attachment);

	public abstract void addListener(DepthAttachment attachment);

	public abstract void attachTrack(DepthAttachment attachment);

	public abstract void detachTrack(DepthAttachment attachment);

	public abstract void removeListener(DepthAttachment attachment);

	public abstract void playSound(int srcX, int srcY, int width, int height, int dstX, int dstY, boolean copyColor, boolean copyDepth);

	public abstract void queueSound(int srcX, int srcY, int width, int height, int dstX, int dstY, boolean copyColor, boolean copyDepth);

	public abstract void scheduleSound(int srcX, int srcY, int width, int height, int dstX, int dstY, boolean copyColor, boolean copyDepth);
}
