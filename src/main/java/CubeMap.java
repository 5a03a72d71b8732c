/**
 * A cube texture of the device. Its contents are loaded, dropped and made again through the
 * device's render events.
 */
public interface CubeMap extends GpuResource {

	void requestLoad();

	void requestUnload();

	void requestRefresh();

	void handleEvent(RenderEvent event);

	void handleRestore(RenderEvent event);

	void handleReset(RenderEvent event);

	void handleUpdate(RenderEvent event);

	void handleDraw(RenderEvent event);
}
