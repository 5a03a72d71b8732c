public class LocCache {
	/**
	 * The loc records of the config archive; the loader stage sets it.
	 */
	public static RecordSet locRecords;

	/**
	 * What a spot effect moves: the camera position along one axis, or its turn about one axis.
	 */
	static LocCache X = new LocCache(0, 0, false);
	static LocCache HEIGHT = new LocCache(1, 1, false);
	static LocCache Z = new LocCache(2, 2, false);
	static LocCache PITCH = new LocCache(3, 0, true);
	static LocCache YAW = new LocCache(4, 1, true);
	static LocCache ROLL = new LocCache(5, 2, true);

	int id;
	int axis;
	boolean angular;

	LocCache(int id, int axis, boolean angular) {
		this.id = id;
		this.axis = axis;
		this.angular = angular;
	}

	static LocCache[] values() {
		return new LocCache[] { X, HEIGHT, Z, PITCH, YAW, ROLL };
	}

	/**
	 * Any other id gives null.
	 */
	static LocCache forId(int id, int unused) {
		LocCache[] types = values();
		for (int i = 0; i < types.length; i++) {
			if (types[i].id == id) {
				return types[i];
			}
		}
		return null;
	}
}
