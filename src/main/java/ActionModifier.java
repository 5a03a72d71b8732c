/**
 * The modifier sent with a click on a player, object, ground item or NPC: set while the control
 * key (internal code 82) is held.
 */
public class ActionModifier {
	static boolean isActive(int dummy) {
		return LinkNode.scriptOpcodes.hasSlotRange(82, -1552661117);
	}
}
