/**
 * A single static int, basePitch, with no logic of its own.
 */
public class CameraBase {
	public static int basePitch;
}
