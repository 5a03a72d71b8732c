/**
 * How the camera is driven: by its own controller and solver, or by following an entity.
 */
public class CameraMode {
	static final CameraMode CONTROLLED = new CameraMode();
	static final CameraMode ENTITY = new CameraMode();

	CameraMode() {
	}
}
