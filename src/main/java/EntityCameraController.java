/**
 * The target solver of channel 1 (ChannelType.TARGET), which scripts may also point at an entity:
 * focusOn takes the same arguments as setState with the entity itself as the followed target.
 */
public class EntityCameraController extends TargetSceneRenderer {

	public EntityCameraController(MovementController movementController) {
		super(movementController);
	}

	public void focusOn(SceneEntity entity, Vector3 position, Quaternion rotation, boolean useHeading, int sightRange,
			int[][][] tileHeights, CollisionMap collisionMap, int originX, int originZ, int dummy) {
		setState(new EntityTarget(entity), position, rotation, useHeading, sightRange, tileHeights, collisionMap, originX,
				originZ, dummy);
	}
}
