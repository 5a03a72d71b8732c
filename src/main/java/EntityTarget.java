/**
 * A camera target standing for one scene entity: its position, rotation and tile are read from
 * the entity whenever the solver asks, so the camera follows it as it moves.
 */
public class EntityTarget implements SceneTarget {
	SceneEntity entity;

	EntityTarget(SceneEntity entity) {
		this.entity = entity;
	}

	/**
	 * Kind 0 is taken for NPCs and kind 1 for players, as EntityTargetSource resolves them; the
	 * code shows no other use of the kind byte.
	 */
	@Override
	public ModeType3 getTargetKind(int dummy) {
		return entity instanceof Player ? ModeType3.modeOne : ModeType3.modeZero;
	}

	/**
	 * The index in the NPC table or the player array; an entity that is neither reads -1.
	 */
	@Override
	public int getTargetIndex(byte dummy) {
		if (entity instanceof Actor) {
			return ((Actor) entity).entityIndex * 1297544125;
		}
		return -1;
	}

	/**
	 * A pooled copy: the solver changes and recycles it.
	 */
	@Override
	public Vector3 getTargetPosition(int dummy) {
		return Vector3.obtainCopy(entity.getTransform().position);
	}

	@Override
	public Quaternion getTargetRotation(int dummy) {
		return new Quaternion(entity.getTransform().rotation);
	}

	@Override
	public FineCoord getTileLocation(int dummy) {
		Vector3 position = entity.getTransform().position;
		return new FineCoord(entity.plane, (int) position.x, (int) position.y, (int) position.z);
	}
}
