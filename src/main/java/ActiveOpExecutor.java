/**
 * One news item: three consecutive lines of the news server's reply.
 */
public class ActiveOpExecutor {
	// Aged by CacheManager2.clearAllCaches, emptied by ClientSessionOps.resetClientState and TemporaryLocManager.resetAllCaches.
	static NodeCache opCache = new NodeCache(64);

	String title;
	String body;
	String footer;

	ActiveOpExecutor(String title, String body, String footer) {
		this.title = title;
		this.body = body;
		this.footer = footer;
	}

	static float[] viewPoint = new float[3];
	static float[] clipPoint = new float[4];

	static void execute(Widget widget, WidgetArray widgetArray, ScriptState state, byte unused) {
		FloatValueComparator.endWithoutHandler();
	}

	// The same component op under the name the interface-id form (DateFormatter.runComponentOp) calls.
	static void executeComponentOp(Widget widget, WidgetArray widgetArray, ScriptState state, byte unused) {
		execute(widget, widgetArray, state, unused);
	}

	/**
	 * Projects a ground position into the scene viewport and leaves the result, relative to the
	 * viewport, in client.cameraOffsets; x is -1 when the point lies behind the camera. The ground
	 * height is averaged over the corners of a square of half-size sampleSize (0 for the point
	 * itself), then raised by heightOffset. The two flags are not read.
	 */
	static void execute(int level, int fineX, int fineY, int sampleSize, int heightOffset, boolean flagA, boolean flagB, int dummy) {
		project(level, fineX, fineY, sampleSize, heightOffset);
	}

	// Same projection with its arguments in the order the label drawing passes them: offset, x, y, sample size, level.
	static void setPosition(int heightOffset, int fineX, int fineY, int sampleSize, int level, boolean flagA, boolean flagB, int dummy) {
		project(level, fineX, fineY, sampleSize, heightOffset);
	}

	static void project(int level, int fineX, int fineY, int sampleSize, int heightOffset) {
		int ground = 0;
		HeightMap heights = client.scene == null ? null : client.scene.getHeightMap((byte) 0);
		if (heights != null) {
			if (sampleSize > 0) {
				ground = heights.heightAt(level, fineX - sampleSize, fineY - sampleSize)
						+ heights.heightAt(level, fineX + sampleSize, fineY - sampleSize)
						+ heights.heightAt(level, fineX - sampleSize, fineY + sampleSize)
						+ heights.heightAt(level, fineX + sampleSize, fineY + sampleSize) >> 2;
			} else {
				ground = heights.heightAt(level, fineX, fineY);
			}
		}
		if (client.cameraOffsets == null) {
			client.cameraOffsets = new float[2];
		}
		// World to camera space with the scene camera, then to clip space with its projection; the
		// divide by w gives device coordinates from -1 to 1 across the viewport.
		client.camera.transformPoint(fineX, ground - heightOffset, fineY, viewPoint);
		client.projection.unproject(viewPoint[0], viewPoint[1], viewPoint[2], clipPoint);
		if (clipPoint[3] <= 0.0F) {
			client.cameraOffsets[0] = -1.0F;
			client.cameraOffsets[1] = -1.0F;
			return;
		}
		client.cameraOffsets[0] = (clipPoint[0] / clipPoint[3] + 1.0F) * 0.5F * (579730603 * ClientFlags.viewportWidth);
		client.cameraOffsets[1] = (clipPoint[1] / clipPoint[3] + 1.0F) * 0.5F * (2018962179 * ClientFlags.viewportHeight);
	}
}
