public class Flags {

	static int buildId;
	static int lastY;
	static boolean enabled;
	// The camera (CameraState.camera), reached here by the scene pass and the free camera.
	static MovementControllerSub1 renderer;
	static MovementControllerSub1 movement;
}
