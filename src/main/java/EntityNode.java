public class EntityNode extends DualNode {

	SceneEntity payload;

	public EntityNode(SceneEntity owner) {
		this.payload = owner;
	}

	/**
	 * Component types A and B use bitsHigh, all others use bitsLow. The rotation
	 * & 3 keeps the index within 0 to 3, so 5 maps to 1.
	 */
	static int lookupRotation(int type, int rotation, int unused) {
		return ((-1642219389 * DesktopApplication.typeFirst.id != type) && (type != DesktopApplication.typeSecond.id * -1642219389) ? LocationEntity.bitsLow
				: LocationEntity.bitsHigh)[rotation & 3];
	}

}
