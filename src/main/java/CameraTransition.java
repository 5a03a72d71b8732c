public class CameraTransition {
	public static int stage;
}
