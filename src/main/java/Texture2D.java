/**
 * A two-dimensional texture of either toolkit, as the toolkit's createTexture2D returns it.
 */
public interface Texture2D extends GpuResource {

	void requestLoad();

	void requestUnload();

	void requestRefresh();
}
