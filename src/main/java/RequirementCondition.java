/**
 * A typed key condition: an event with the given key code and modifier type, while every key in
 * the value list is held.
 */
public class RequirementCondition implements RequirementCheck {
	static int pendingCount;
	int type;
	int key;
	int[] values;

	RequirementCondition(int type, int key, int[] values) {
		this.type = type;
		this.key = key;
		this.values = values;
	}

	// The type byte is taken as the modifier mask the event must carry.
	boolean matches(CharacterInput[] events, int eventCount, ScriptOpcodes2 checker) {
		for (int i = 0; i < values.length; i++) {
			if (!checker.hasSlotRange(values[i], 0)) {
				return false;
			}
		}
		for (int i = 0; i < eventCount && i < events.length; i++) {
			CharacterInput event = events[i];
			if (event != null && event.getKeyCode((byte) 0) == key && event.getModifiers(0) == type) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean meetsRequirements(RequirementContext context, CharacterInput[] events, int eventCount, ScriptOpcodes2 checker) {
		return matches(events, eventCount, checker);
	}

	@Override
	public boolean meetsRequirementsWithExtra(RequirementContext context, CharacterInput[] events, int eventCount, ScriptOpcodes2 checker, int position) {
		return matches(events, eventCount, checker);
	}

	@Override
	public boolean meetsRequirementsAlt(RequirementContext context, CharacterInput[] events, int eventCount, ScriptOpcodes2 checker) {
		return matches(events, eventCount, checker);
	}
}
