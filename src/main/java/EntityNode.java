public class EntityNode extends DualNode {

	SceneEntity owner;

	public EntityNode(SceneEntity owner) {
		this.owner = owner;
	}

	/**
	 * Component types A and B use ROTATION_TABLE, all others use ALT_ROTATION_TABLE. The rotation
	 * & 3 keeps the index within 0 to 3, so 5 maps to 1.
	 */
	static int lookupRotation(int type, int rotation, int unused) {
		return ((-1642219389 * ComponentType.COMPONENT_TYPE_A.id != type) && (type != ComponentType.COMPONENT_TYPE_B.id * -1642219389) ? SceneObject.ALT_ROTATION_TABLE
				: SceneObject.ROTATION_TABLE)[rotation & 3];
	}

}
