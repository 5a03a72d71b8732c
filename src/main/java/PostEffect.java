/**
 * Base for a renderer effect that keeps a HardwareRenderer context and an enabled flag and leaves
 * loading, releasing, resizing, the render steps and the end-pass steps to subclasses. Predicates
 * such as isVisible, isReady and needsUpdate default to isActive, and the pass-count methods
 * default to 1 or 0. onBegin, onEnd and reset do nothing until they are overridden.
 */
public abstract class PostEffect {
	abstract boolean isAvailable();

	abstract boolean isSupported();

	abstract boolean isActive();

	/**
	 * A subclass that overrides isActive changes this result as well.
	 */
	boolean isActiveDefault() {
		return isActive();
	}

	abstract void release();

	abstract void onViewportChanged(int width, int height);

	abstract void renderBloomA(int pass, RenderTarget target, Texture colorBuffer, DepthTexture depthBuffer,
			Texture secondaryBuffer);

	abstract boolean loadEffect();

	int getPassCount() {
		return 1;
	}

	int getPassCountSingle() {
		return 0;
	}

	abstract void renderBloomB(int pass, RenderTarget target, Texture colorBuffer, DepthTexture depthBuffer,
			Texture secondaryBuffer);

	abstract void endPass(int level);

	boolean isEnabled() {
		// enabled is not assigned anywhere in this class, so it stays false unless other code sets
		// it.
		return enabled;
	}

	abstract void renderBloomC(int pass, RenderTarget target, Texture colorBuffer, DepthTexture depthBuffer,
			Texture secondaryBuffer);

	abstract boolean loadEffect2();

	int getPassCount2() {
		return 1;
	}

	boolean isVisible() {
		return isActive();
	}

	boolean isReady() {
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

	abstract void onResize(int x, int y);

	abstract void onResize2(int x, int y);

	abstract void renderBloomD(int pass, RenderTarget target, Texture colorBuffer, DepthTexture depthBuffer,
			Texture secondaryBuffer);

	abstract boolean loadEffect3();

	abstract void renderBloomE(int pass, RenderTarget target, Texture colorBuffer, DepthTexture depthBuffer,
			Texture secondaryBuffer);

	abstract void renderBloomF(int pass, RenderTarget target, Texture colorBuffer, DepthTexture depthBuffer,
			Texture secondaryBuffer);

	int getPassCountSingle2() {
		return 0;
	}

	abstract void endPass2(int mode);

	abstract void endPass3(int quality);

	int getPassCount3() {
		return 1;
	}

	void onBegin() {
	}

	boolean isEnabledFlag() {
		return enabled;
	}

	void onEnd() {
	}

	boolean isReady2() {
		return isActive();
	}

	abstract void release2();

	int getPassCountSingle3() {
		return 0;
	}

	void reset() {
	}

	protected HardwareRenderer context;
	boolean enabled;
}
