/**
 * The modifier that makes a staff click act directly: the control key (internal code 82).
 */
public class KeyState {
	static boolean isModifierDown(byte dummy) {
		return LinkNode.scriptOpcodes.hasSlotRange(82, -1552661117);
	}
}
