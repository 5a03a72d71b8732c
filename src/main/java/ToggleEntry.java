/**
 * One switch that ScriptUtil.toggleFlag flips by its index in ToggleRegistry: whether it is on, and the entry that
 * takes its new state.
 */
public class ToggleEntry {
	boolean enabled;
	ToggleEntry state = this;

	void setState(boolean enabled, int unused) {
		this.enabled = enabled;
	}
}
