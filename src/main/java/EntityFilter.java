/**
 * Matches scene entities against one stored ShapeEntity by reference through three checks that all
 * answer alike, and holds static helpers that copy a short array, run script operations on a
 * ScriptState's int stack, and shut down the shared ping service.
 */
public class EntityFilter implements EntityMatcher {

	public static ResourceIndex2 resourceIndex;
	static VarAccess nullSlot;
	static VarAccess DEFAULT;
	// The session's int values by key, which the scripts read.
	static FilterSources table = FilterSources.filterSource;
	/**
	 * The only entity accepted; an equal but distinct object is rejected.
	 */
	ShapeEntity entity;
	
	@Override
	public boolean matches(SceneEntity arg0, byte arg1) {
		if (arg0 == entity) {
			return true;
		}
		return false;
	}

	EntityFilter(ShapeEntity entity) {
		this.entity = entity;
	}

	@Override
	public boolean test(SceneEntity arg0) {
		if (arg0 == entity) {
			return true;
		}
		return false;
	}

	@Override
	public boolean accepts(SceneEntity arg0) {
		if (arg0 == entity) {
			return true;
		}
		return false;
	}

	/**
	 * Null gives null; otherwise a new array of the same length holding the same elements.
	 */
	public static short[] copyShortArray(short[] in, byte arg1) {
		if (in == null) {
			return null;
		}
		short[] out = new short[in.length];
		System.arraycopy(in, 0, out, 0, in.length);
		return out;
	}

	static final void executeScriptOp(Widget w, ScriptState state, int arg2) {
		state.intStackSize -= -1140365234;
		// The popped value counts from 1: a script value of 3 becomes index 2, so only values 1 to
		// 10 pass the check below.
		int opIndex = state.intStack[state.intStackSize * 2028895127] - 1;
		int opValue = state.intStack[2028895127 * state.intStackSize + 1];
		if (opIndex >= 0 && opIndex <= 9) {
			Justification.setCountAt(w, opIndex, opValue, state, (byte) 62);
		} else {
			throw new RuntimeException();
		}
	}

	static final void pushClientCount(ScriptState state, int arg) {
		// Pushes the scaled pendingCount only when it is at least 2, otherwise 0.
		if (client.pendingCount*1038386101 >= 2) {
			state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 1038386101 * client.pendingCount;
		} else {
			state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 0;
		}
	}

	static final void resetCounter(ScriptState state, int arg) {
		ClientCounters.activeCount = 0;
	}

	static final void pushStateValue(ScriptState state, int arg) {
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = ProjectileDefinition.registry.count(-504921965);
	}

	public static void stopPing(int arg) {
		if (IcmpServiceImpl.instance != null) {
			// Errors from quit are ignored and the instance is cleared anyway, so a second call
			// does nothing.
			try {
				IcmpServiceImpl.instance.quit();
			} catch (Throwable e) {
			}
			IcmpServiceImpl.instance = null;
		}
	}

}
