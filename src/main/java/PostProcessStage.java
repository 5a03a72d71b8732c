/**
 * One stage of the post-processing chain. Each pass reads the frame from a texture; the chain
 * gives it the texture written by the pass before and, for a layered stage, the scene's layered
 * texture.
 */
public abstract class PostProcessStage extends LinkedNode2 {
	boolean attached;

	abstract boolean isSupported();

	abstract boolean isFallbackSupported();

	abstract boolean isLayered();

	abstract int getPassCount();

	abstract ClipboardMode getMode();

	abstract void beginPass(int pass, RectangleTexture source, RectangleTexture layered);

	abstract void endPass(int pass);

	abstract void resize(int width, int height);

	abstract void release();
}
