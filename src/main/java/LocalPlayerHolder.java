public class LocalPlayerHolder {
	public static Player localPlayer;
	// The free camera's facing controller, set when the camera is made.
	static CameraController camera;
}
