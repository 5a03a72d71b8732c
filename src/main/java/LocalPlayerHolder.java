public class LocalPlayerHolder {
	public static Player localPlayer;
	// The free camera's facing controller, set when the camera is made.
	static CameraController camera;
	// The pending update of the local player that script op 599 asks about, and whether it has arrived; no file
	// starts one, so the op pushes 0.
	static LocalPlayerHolder instance = new LocalPlayerHolder();
	LocalPlayerHolder clientUpdate;
	boolean ready;
}
