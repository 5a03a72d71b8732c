public class YawMath {

	/**
	 * Heading of the rotated forward axis (0, 0, 1) around the y axis, in radians from -π to π:
	 * atan2(x, z), so no rotation gives 0.
	 */
	public static float computeYaw(Quaternion rotation, int unused) {
		Vector3 forward = Vector3.of(0.0F, 0.0F, 1.0F);
		forward.rotate(rotation);
		double radians = Math.atan2(forward.x, forward.z);
		forward.recycle();
		return (float) radians;
	}
}
