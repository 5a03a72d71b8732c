/**
 * Defines three fixed instances with ids 0, 1 and 2 and codes 4, 5 and 6, each multiplied by a
 * constant when stored. The find methods scan the array returned by Chat.getModes and return the
 * first instance whose id, after multiplying by a read constant, equals the argument; they return
 * null when nothing matches. The three find methods differ only in the constant they pass, and so
 * do the two methods that return all instances. The script helpers pop their inputs from a
 * ScriptState's stacks and push their results back.
 */
public class Mode3 {
	static Mode3 mode2;

	static Mode3 mode1;

	public int code;

	int id;

	static Mode3 mode0 = new Mode3(0, 4);

	static {
		mode1 = new Mode3(1, 5);
		mode2 = new Mode3(2, 6);
	}

	static Mode3[] allModes() {
		return (new Mode3[]{mode0, mode1, mode2});
	}

	static Mode3[] allModesAlt() {
		return (new Mode3[]{mode0, mode1, mode2});
	}

	Mode3(int arg0, int arg1) {
		id = arg0 * 137307875;
		code = arg1 * 691486783;
	}

	public static Mode3 findById(int arg0) {
		final Mode3[] mode = Chat.getModes(358003326);
		for (int i = 0; i < mode.length; i++) {
			final Mode3 s = mode[i];
			if (-1868476725 * s.id == arg0)
				return s;
		}
		return null;
	}

	public static Mode3 findByIdAlt(int arg0) {
		final Mode3[] mode = Chat.getModes(-636885565);
		for (int i = 0; i < mode.length; i++) {
			final Mode3 s = mode[i];
			if (-1868476725 * s.id == arg0)
				return s;
		}
		return null;
	}

	public static Mode3 findByIdAlt2(int arg0) {
		final Mode3[] mode = Chat.getModes(-1590986671);
		for (int i = 0; i < mode.length; i++) {
			final Mode3 s = mode[i];
			if (-1868476725 * s.id == arg0)
				return s;
		}
		return null;
	}

	/**
	 * Pops one int index, reads the active entity's queued x and y at that index, and pushes x and
	 * then y, so y ends up on top. The cast throws if the active entity is not an Npc.
	 */
	static final void pushTileCoords(ScriptState arg0, int arg1) {
		int arg2 = arg0.intStack[(arg0.intStackSize -= 1577301031) * 2028895127];
		final Npc i = (((Npc) (arg0.activeEntity))
				);
		final int x = i.getQueueX(arg2, -1582892446);
		final int y = i.getQueueYValue(arg2, -825400041);
		arg0.intStack[(arg0.intStackSize += 1577301031) * 2028895127 - 1] = x;
		arg0.intStack[(arg0.intStackSize += 1577301031) * 2028895127 - 1] = y;
	}

	static final void sendChatMessageOp(ScriptState arg0, int arg1) {
		String a = (((String) (arg0.objectStack[(arg0.objectStackSize -= 1803340247) * -443336217]))
				);
		int b = arg0.intStack[(arg0.intStackSize -= 1577301031) * 2028895127];
		AbstractFlagged.searchItemNames(a, 1 == b, -1224250568);
		// Pushes the scaled shared count after the search, so callers read it from the top of the
		// int stack.
		arg0.intStack[(arg0.intStackSize += 1577301031) * 2028895127 - 1] = -969563119 * StateController.sharedCount;
	}
}
