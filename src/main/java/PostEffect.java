/**
 * Base for a post-processing effect that works pass by pass on a frame target with color, depth
 * and secondary buffers. Subclasses supply every abstract hook.
 */
public abstract class PostEffect {
	abstract boolean isAvailable();

	abstract boolean isSupported();

	abstract boolean isActive();

	/**
	 * The default visibility and readiness queries all defer to isActive, so overriding isActive
	 * changes all of them unless a subclass overrides them too.
	 */
	boolean isActiveDefault() {
		return isActive();
	}

	abstract void release();

	abstract void setSize(int width, int height);

	abstract void apply(int pass, RenderTarget target, ColorBuffer colorBuffer, DepthBuffer depthBuffer,
			ColorBuffer secondaryBuffer);

	abstract boolean needsRedraw();

	/**
	 * Defaults to one pass and no layers.
	 */
	int getPassCount() {
		return 1;
	}

	int getLayerCount() {
		return 0;
	}

	abstract void render(int pass, RenderTarget target, ColorBuffer colorBuffer, DepthBuffer depthBuffer,
			ColorBuffer secondaryBuffer);

	abstract void setLevel(int level);

	boolean isEnabled() {
		return enabled;
	}

	abstract void apply2(int pass, RenderTarget target, ColorBuffer colorBuffer, DepthBuffer depthBuffer,
			ColorBuffer secondaryBuffer);

	abstract boolean isDirty();

	int getPassCountAlt() {
		return 1;
	}

	boolean isVisible() {
		return isActive();
	}

	boolean isReadyFlag() {
		return isActive();
	}

	/**
	 * Subclasses reach the toolkit through context.
	 */
	PostEffect(HardwareRenderer context) {
		this.context = context;
	}

	boolean needsUpdate() {
		return isActive();
	}

	abstract void setViewport(int x, int y);

	abstract void setOffset(int x, int y);

	abstract void process(int pass, RenderTarget target, ColorBuffer colorBuffer, DepthBuffer depthBuffer,
			ColorBuffer secondaryBuffer);

	abstract boolean hasResult();

	abstract void composite(int pass, RenderTarget target, ColorBuffer colorBuffer, DepthBuffer depthBuffer,
			ColorBuffer secondaryBuffer);

	abstract void blend(int pass, RenderTarget target, ColorBuffer colorBuffer, DepthBuffer depthBuffer,
			ColorBuffer secondaryBuffer);

	int getFlags() {
		return 0;
	}

	abstract void setMode(int mode);

	abstract void setQuality(int quality);

	int getStageCount() {
		return 1;
	}

	void onBegin() {
	}

	boolean isEnabledFlag() {
		return enabled;
	}

	void onEnd() {
	}

	boolean isReadyState() {
		return isActive();
	}

	abstract void dispose();

	int getExtra() {
		return 0;
	}

	void reset() {
	}

	protected HardwareRenderer context;
	/**
	 * Starts false, and this class never sets it.
	 */
	boolean enabled;
}
