/**
 * The facing of the free camera that Model2.updateCamera turns by dragging.
 */
public class CameraController {
	Quaternion rotation = new Quaternion();

	/**
	 * A copy: updateCamera turns it, stores it with setRotation and then conjugates its own copy.
	 */
	public Quaternion getRotation(byte dummy) {
		return new Quaternion(this.rotation);
	}

	public void setRotation(Quaternion rotation, short dummy) {
		this.rotation.copyFromQuat(rotation);
	}
}
