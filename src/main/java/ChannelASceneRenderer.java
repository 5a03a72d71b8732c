/**
 * Look-at solver of channel 0: the camera looks at a fixed point of the scene. Record: the point
 * as three floats (x, height, z). The looked-at position moves toward the point the way the
 * controller moves (renderAlt); the first frame takes the point at once. The other channels use
 * the same steps and only place their point differently.
 */
public class ChannelASceneRenderer extends SceneRenderer {

	/**
	 * NaN until a record is read. place reports false while x is NaN, so step leaves the camera
	 * alone until the first record arrives.
	 */
	Vector3 point = new Vector3(Float.NaN, Float.NaN, Float.NaN);
	/**
	 * NaN until the first successful place. isVisible and hasUpdates test x for NaN, and the shown
	 * code never sets it back to NaN.
	 */
	Vector3 lastPosition = new Vector3(Float.NaN, Float.NaN, Float.NaN);
	/**
	 * Passed to renderAlt on every step, so the same vector is reused from frame to frame.
	 */
	Vector3 scratchVector = new Vector3();
	/**
	 * Never set by this class's read, so channel 0 reports plane 0. Subclasses set it in read or
	 * place, and tile() uses it.
	 */
	int plane;

	ChannelASceneRenderer(MovementController controller) {
		super(controller);
	}

	/**
	 * Channel 0 record: three floats. Subclasses override this to read their own record, and every
	 * apply, update, flush and release path comes here.
	 */
	void read(PacketBuffer buffer) {
		point.readFromBuffer(buffer);
	}

	/**
	 * Puts this frame's point into out; false while it cannot be placed.
	 */
	boolean place(Vector3 out, int[][][] tileHeights, int originX, int originZ) {
		// Copies the point even when it is NaN, so callers must check the return value before they
		// use out.
		out.copyFrom(point);
		return !Float.isNaN(point.x);
	}

	void step(float delta, int[][][] tileHeights, int originX, int originZ) {
		// Taken from Vector3.of and handed back by the recycle call below on every path.
		Vector3 target = Vector3.of(0.0F, 0.0F, 0.0F);
		if (place(target, tileHeights, originX, originZ)) {
			// First placed frame: copies the point so the camera starts on the target without
			// moving toward it.
			if (Float.isNaN(lastPosition.x)) {
				lastPosition.copyFrom(target);
			} else {
				// delta is the interpolation value of whichever render pass called step.
				// lastPosition is the position that is moved.
				movementController.renderAlt(true, delta, lastPosition, movementController.getMatrix((short) 1109), target, scratchVector, 0);
			}
		}
		target.recycle();
	}

	/**
	 * The parameter point hides the field point, so these lines write the FileBlock. x and z are
	 * stored relative to the origin, height is negated, and each value is truncated to int before
	 * its constant is applied.
	 */
	void writePosition(FileBlock point, int originX, int originZ) {
		point.entryCount = -946869739 * ((int) lastPosition.x - originX);
		point.blockOffset = -2052250193 * (int) -lastPosition.y;
		point.blockLength = 447017531 * ((int) lastPosition.z - originZ);
	}

	/**
	 * Returns a new array on each call. Before the first placement, all three values are NaN.
	 */
	double[] positionValues() {
		return new double[] { lastPosition.x, lastPosition.y, lastPosition.z };
	}

	FineCoord tile() {
		// The casts truncate toward zero, so x 1280.7 becomes 1280. Raw position components are
		// used, not tile indices.
		return new FineCoord(plane, (int) lastPosition.x, (int) lastPosition.y, (int) lastPosition.z);
	}

	@Override
	public boolean isVisible(int dummy) {
		return !Float.isNaN(lastPosition.x);
	}

	@Override
	public boolean hasUpdates() {
		return !Float.isNaN(lastPosition.x);
	}

	/**
	 * Every render pass ignores collisionMap and level and runs one step. Calling two passes in
	 * one frame therefore steps twice.
	 */
	@Override
	public void renderTiles(float interpolation, int[][][] tileHeights, CollisionMap collisionMap, int originX, int originZ, int level) {
		step(interpolation, tileHeights, originX, originZ);
	}

	@Override
	public void renderPassA(float interpolation, int[][][] tileHeights, CollisionMap collisionMap, int originX, int originZ) {
		step(interpolation, tileHeights, originX, originZ);
	}

	@Override
	public void renderPassB(float interpolation, int[][][] tileHeights, CollisionMap collisionMap, int originX, int originZ) {
		step(interpolation, tileHeights, originX, originZ);
	}

	@Override
	public void renderPassC(float interpolation, int[][][] tileHeights, CollisionMap collisionMap, int originX, int originZ) {
		step(interpolation, tileHeights, originX, originZ);
	}

	@Override
	public void renderPassD(float interpolation, int[][][] tileHeights, CollisionMap collisionMap, int originX, int originZ) {
		step(interpolation, tileHeights, originX, originZ);
	}

	/**
	 * getMatrix and getValues both return the same position array.
	 */
	@Override
	public double[] getMatrix(byte dummy) {
		return positionValues();
	}

	@Override
	public double[] getValues() {
		return positionValues();
	}

	/**
	 * The caller recycles the result.
	 */
	@Override
	public Vector3 getDisplayPosition(int dummy) {
		return Vector3.obtainCopy(lastPosition);
	}

	/**
	 * Like getDisplayPosition, the position, rotation and scale getters all return copies of the
	 * one looked-at position.
	 */
	@Override
	public Vector3 getPositionTransform() {
		return Vector3.obtainCopy(lastPosition);
	}

	@Override
	public Vector3 getRotationTransform() {
		return Vector3.obtainCopy(lastPosition);
	}

	@Override
	public Vector3 getScaleTransform() {
		return Vector3.obtainCopy(lastPosition);
	}

	/**
	 * Bounds, extents and pick bounds are all the same tile() value.
	 */
	@Override
	public FineCoord getBounds(byte dummy) {
		return tile();
	}

	@Override
	public FineCoord getExtents() {
		return tile();
	}

	@Override
	public FineCoord getPickBounds() {
		return tile();
	}

	/**
	 * Both render hooks only write the position into the block.
	 */
	@Override
	public void renderEntity(FileBlock block, int originX, int originZ, int dummy) {
		writePosition(block, originX, originZ);
	}

	@Override
	public void renderOverlay(FileBlock block, int originX, int originZ) {
		writePosition(block, originX, originZ);
	}

	/**
	 * A new record replaces only the target. lastPosition stays where it is, so the camera moves
	 * on from there.
	 */
	@Override
	public void applyState(PacketBuffer buffer) {
		read(buffer);
	}

	@Override
	public void applyParams(PacketBuffer buffer, int unused) {
		read(buffer);
	}

	@Override
	public void updateLighting(PacketBuffer buffer) {
		read(buffer);
	}

	@Override
	public void flushBuffers(PacketBuffer buffer) {
		read(buffer);
	}

	@Override
	public void prepareFrame(PacketBuffer buffer) {
		read(buffer);
	}

	@Override
	public void applyCamera(PacketBuffer buffer) {
		read(buffer);
	}

	@Override
	public void applyViewport(PacketBuffer buffer) {
		read(buffer);
	}

	@Override
	public void releaseResources(PacketBuffer buffer) {
		read(buffer);
	}

	/**
	 * Alpha and depth are always 0 for these solvers.
	 */
	@Override
	public float getAlpha() {
		return 0.0F;
	}

	@Override
	public float getDepth(int dummy) {
		return 0.0F;
	}
}
