/**
 * Abstract base for scene renderers that share one MovementController given at construction.
 * Subclasses supply the tile passes, entity and overlay drawing, transform and bounds queries, and
 * the methods that read their settings from a PacketBuffer.
 */
public abstract class SceneRenderer {
	MovementController movementController;

	public abstract boolean isVisible(int i);

	public abstract void renderTiles(float f, int[][][] tileHeights, CollisionMap collisionMap,
			int x, int y, int z);

	public abstract double[] getMatrix(byte i);

	public abstract Vector3 getDisplayPosition(int i);

	public abstract void applyState(PacketBuffer buffer);

	/**
	 * The controller is stored as given, with no null check.
	 */
	SceneRenderer(MovementController controller) {
		movementController = controller;
	}

	public abstract FineCoord getBounds(byte i);

	public abstract void renderEntity(FileBlock block, int x, int y, int z);

	public abstract void applyParams(PacketBuffer buffer, int i);

	public abstract void renderPassA(float f, int[][][] tileHeights, CollisionMap collisionMap, int x,
			int y);

	public abstract void renderPassB(float f, int[][][] tileHeights, CollisionMap collisionMap, int x,
			int y);

	public abstract void renderPassC(float f, int[][][] tileHeights, CollisionMap collisionMap, int x,
			int y);

	public abstract void renderPassD(float f, int[][][] tileHeights, CollisionMap collisionMap, int x,
			int y);

	public abstract boolean hasUpdates();

	public abstract Vector3 getPositionTransform();

	public abstract Vector3 getRotationTransform();

	public abstract Vector3 getScaleTransform();

	public abstract double[] getValues();

	public abstract FineCoord getExtents();

	public abstract void renderOverlay(FileBlock block, int x, int y);

	public abstract void updateLighting(PacketBuffer buffer);

	public abstract float getAlpha();

	public abstract void flushBuffers(PacketBuffer buffer);

	public abstract float getDepth(int i);

	public abstract void prepareFrame(PacketBuffer buffer);

	public abstract void applyCamera(PacketBuffer buffer);

	public abstract void applyViewport(PacketBuffer buffer);

	public abstract FineCoord getPickBounds();

	public abstract void releaseResources(PacketBuffer buffer);

	/**
	 * Calls the current JsCall with no arguments unless the archive loader's flag type is still
	 * INITIAL; in that case nothing happens.
	 */
	static void syncFlags(byte i) {
		if (PlayerFlagType.INITIAL != ArchiveLoader.flagType)
			JsCall.current.invokeNoArgsVoid((byte) 2);
	}
}
