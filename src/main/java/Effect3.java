/**
 * Base of the effects a hardware toolkit runs around its draws: the frame, pass and shadow-pass
 * hooks, and the toolkit whose lighting and matrices the effect reads.
 */
public abstract class Effect3 {
	HardwareRenderer toolkit;

	Effect3(HardwareRenderer toolkit) {
		this.toolkit = toolkit;
	}

	abstract void beginFrame();

	abstract void endFrame();

	abstract void onFrameStart();

	abstract void beginPass();

	abstract void endPass();

	abstract void onPassReset();

	abstract void beginShadowPass();

	abstract void endShadowPass();

	abstract void onSceneReset();

	abstract void applyDefaultTransform();

	abstract void resetTransform();
}
