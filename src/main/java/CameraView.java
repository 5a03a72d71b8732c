/**
 * The eye of the free camera that Model2.updateCamera steers: one position in scene units.
 */
public class CameraView {
	Vector3 position = new Vector3();

	/**
	 * A copy: updateCamera moves the copy and hands the result back through moveTo.
	 */
	public Vector3 getPosition(int dummy) {
		return Vector3.copyOf(this.position);
	}

	/**
	 * Moves the eye to the point, read back in the scene's axes (x, height, second horizontal).
	 */
	public void moveTo(FineCoord point, byte dummy) {
		this.position.copyFrom(point.getOffset(0));
	}
}
