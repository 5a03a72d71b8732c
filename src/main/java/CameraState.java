/**
 * Thirteen shared CameraState instances, state0 to state12, are each built once when the class
 * loads. Alongside them sit static camera values: positions, angles, a height, a Matrix4 and a
 * MovementControllerSub1 reference.
 */
public class CameraState {
	public static CameraState state0 = new CameraState();
	public static CameraState state1 = new CameraState();
	public static CameraState state2 = new CameraState();
	public static CameraState state3 = new CameraState();
	public static CameraState state4 = new CameraState();
	public static CameraState state5 = new CameraState();
	public static CameraState state6 = new CameraState();
	public static CameraState state7 = new CameraState();
	public static CameraState state8 = new CameraState();
	public static CameraState state9 = new CameraState();
	public static CameraState state10 = new CameraState();
	public static CameraState state11 = new CameraState();
	public static CameraState state12 = new CameraState();
	public static int currentX;
	public static int currentY;
	public static int cameraX;
	public static int pitch;
	public static int roll;
	public static int lastHeight;
	public static Matrix4 cameraMatrix = new Matrix4();
	public static MovementControllerSub1 camera;

	/**
	 * Empty and package-private: a CameraState has no instance fields, so each instance carries
	 * only its identity.
	 */
	CameraState() {
	}
}
