/**
 * A camera position source: it reads its path from a buffer, advances along it each tick over the
 * scene's heights and collision, and reports where it stands.
 */
public abstract class Movement {
	/**
	 * Stored by the constructor and left as given; no method declared here reads it.
	 */
	MovementController movementController;

	/**
	 * The class is abstract, so only a subclass can call this, and a null controller is stored as
	 * is.
	 */
	Movement(MovementController controller) {
		movementController = controller;
	}

	/**
	 * Each accessor family has one form with an extra argument and lettered forms without one;
	 * what each form returns is left to subclasses.
	 */
	public abstract FineCoord getCoordinate(byte dummy);

	public abstract FineCoord getCoordinateAlpha();

	public abstract FineCoord getCoordinateBeta();

	public abstract Vector3 getPosition(int dummy);

	public abstract Vector3 getPositionAlpha();

	public abstract Vector3 getPositionBeta();

	public abstract Vector3 getPositionGamma();

	public abstract boolean isActive(int dummy);

	public abstract boolean isActiveAlpha();

	public abstract double[] getPoint(byte dummy);

	public abstract double[] getPointAlpha();

	public abstract float getValue(int dummy);

	public abstract float getValueAlpha();

	/**
	 * All segment readers take one PacketBuffer, so each subclass decides how many bytes each form
	 * consumes from it.
	 */
	public abstract void readSegments(PacketBuffer bytestream);

	public abstract void readSegmentsAlpha(PacketBuffer bytestream);

	public abstract void readSegmentsBeta(PacketBuffer bytestream);

	public abstract void readSegmentsGamma(PacketBuffer bytestream);

	public abstract void readSegmentsDelta(PacketBuffer bytestream);

	public abstract void readSegmentsEpsilon(PacketBuffer bytestream);

	public abstract void readSegmentsZeta(PacketBuffer bytestream);

	public abstract void readSegmentsWithArg(PacketBuffer bytestream, int dummy);

	/**
	 * Every update form takes the same tick delta, height map, collision map and base coordinates;
	 * updateDelta adds one more int.
	 */
	public abstract void update(float delta, int[][][] heightMap, CollisionMap collisionmap, int baseX, int baseZ);

	public abstract void updateAlpha(float delta, int[][][] heightMap, CollisionMap collisionmap, int baseX, int baseZ);

	public abstract void updateBeta(float delta, int[][][] heightMap, CollisionMap collisionmap, int baseX, int baseZ);

	public abstract void updateGamma(float delta, int[][][] heightMap, CollisionMap collisionmap, int baseX, int baseZ);

	public abstract void updateDelta(float delta, int[][][] heightMap, CollisionMap collisionmap, int baseX, int baseZ, int dummy);

	/**
	 * Both writers take the same baseX and baseZ as the updates, plus a FileBlock to write into.
	 */
	public abstract void writePosition(FileBlock fileblock, int baseX, int baseZ, int dummy);

	public abstract void writePositionAlpha(FileBlock fileblock, int baseX, int baseZ);
}
