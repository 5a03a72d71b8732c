/**
 * Requirement check that holds a list of ids and passes only when the checker reports a slot range
 * for every one. Each of the three interface variants runs the same loop and ignores its context,
 * conditions and value arguments. An empty list passes, and the first failing id ends the scan
 * with false. Two static script handlers reset the client session and push half the length of a
 * regionTiles row.
 */
public class RequirementList implements RequirementCheck {
	int[] requiredIds;

	@Override
	public boolean meetsRequirements(RequirementContext context, CharacterInput[] conditions, int value, ScriptOpcodes2 checker) {
		int[] ids = this.requiredIds;

		for(int i = 0; i < ids.length; ++i) {
			int id = ids[i];
			if (!checker.hasSlotRange(id, -448211428)) {
				return false;
			}
		}

		return true;
	}

	RequirementList(int[] requiredIds) {
		this.requiredIds = requiredIds;
	}

	@Override
	public boolean meetsRequirementsWithExtra(RequirementContext context, CharacterInput[] conditions, int value, ScriptOpcodes2 checker, int dummy) {
		int[] ids = this.requiredIds;

		for(int i = 0; i < ids.length; ++i) {
			int id = ids[i];
			if (!checker.hasSlotRange(id, 1447773131)) {
				return false;
			}
		}

		return true;
	}

	@Override
	public boolean meetsRequirementsAlt(RequirementContext context, CharacterInput[] conditions, int value, ScriptOpcodes2 checker) {
		int[] ids = this.requiredIds;

		for(int i = 0; i < ids.length; ++i) {
			int id = ids[i];
			if (!checker.hasSlotRange(id, -2029875007)) {
				return false;
			}
		}

		return true;
	}

	static final void resetClientSession(ScriptState state, int dummy) {
		client.applyLowestSettings(true, 1643093654);
		client.gameSession.reset((byte)88);
		TaggedTextRenderer.writeSaveFile(1338164479);
		client.sessionFlag = false;
	}

	static final void getRegionCount(ScriptState state, int dummy) {
		// Pops the row index first. A row of length 10 gives 5, and an odd length such as 7 rounds
		// down to 3.
		int count = client.regionTiles[state.intStack[(state.intStackSize -= 1577301031) * 2028895127]].length >> 1;
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = count;
	}
}
