/**
 * An on/off switch, on from the start. Debug command 14 flips one; the one in ColorSource.settings
 * lets actors show their overhead text.
 */
public class ToggleSettings {
	boolean enabled = true;
}
