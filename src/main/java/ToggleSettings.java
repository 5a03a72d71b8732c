/**
 * An on/off switch. Debug command 14 flips the one in ColorSource.settings, which lets actors show their
 * overhead labels (on from the start); ColorSource.displayConfig picks the scripted camera (on) or the one
 * that follows the local player (off, from the start).
 */
public class ToggleSettings {
	boolean enabled;

	ToggleSettings(boolean enabled) {
		this.enabled = enabled;
	}
}
