/**
 * Builds the camera target a movement controller follows, from a target kind and index.
 */
public interface ControllerListener {

	SceneTarget createTarget(ModeType3 mode, int index, int unused);
}
