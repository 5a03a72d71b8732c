/**
 * An on/off switch, off from the start. Debug command 14 flips one; the one in ColorSource.settings
 * picks the camera that follows the local player (off) or the scripted camera (on), and lets actors
 * show their overhead labels.
 */
public class ToggleSettings {
	boolean enabled;
}
