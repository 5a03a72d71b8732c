/**
 * A volume texture of either toolkit, as the toolkit's createTexture3D returns it.
 */
public interface Texture3D extends GpuResource {

	void requestLoad();

	void requestUnload();

	void requestRefresh();
}
