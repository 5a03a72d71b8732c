/**
 * A job queued on the world (GameWorld.addTask): its type and the object it applies to, null when
 * the type needs none.
 */
public class WorldTask {
	WorldTaskType type;
	Object target;

	public WorldTask(WorldTaskType type, Object target) {
		this.type = type;
		this.target = target;
	}
}
