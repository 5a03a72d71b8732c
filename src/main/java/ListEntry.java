/**
 * Record of index, id, size, count and name, read through accessors that return the same stored
 * values under several names. The static methods are script operations that pop ints from
 * ScriptState, act on widgets, frames or caches, and push results back.
 */
public class ListEntry {

	int id;

	String name;

	int index;

	int count;

	int size;

	int getId() {
		return 1903266963 * this.id;
	}
	
	int getIndex(byte b) {
		return this.index * -1716844943;
	}

	int getCount() {
		return this.count * -1946223103;
	}

	int getSize(int i) {
		return this.size * -824351369;
	}
	
	int getCountAlt(int i) {
		return this.count * -1946223103;
	}
	
	String getName(byte b) {
		return this.name;
	}
	
	int getIdAlt() {
		return 1903266963 * this.id;
	}
	
	String getNameAlt() {
		return this.name;
	}
	
	String getLabel() {
		return this.name;
	}

	int getSizeAlt() {
		return this.size * -824351369;
	}

	int getIdAlt2() {
		return 1903266963 * this.id;
	}

	/**
	 * Arguments come in the order index, id, size, count, name, which differs from the field
	 * order.
	 */
	public ListEntry(int index, int id, int size, int count, String name) {
		this.index = -255329647 * index;
		this.id = 1289843099 * id;
		this.size = size * -103480249;
		this.count = -2147155455 * count;
		this.name = name;
	}
	
	int getIdAlt3(int i) {
		return 1903266963 * this.id;
	}
	
	String getNameAlt2() {
		return this.name;
	}

	static final void runWidgetScript(ScriptState state, int i) {
		// Pops a component key; its upper 16 bits pick the widget array, so key 0x00050003 selects
		// widgetArrays[5].
		int key = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		Widget widget = ArcSteeringResolver.getLoadedComponent(key, 1320320831);
		WidgetArray array = Widget.widgetArrays[key >> 16];
		AudioVoice.runScriptCommand(widget, array, state, -431818277);
	}

	static final void runWidgetScriptAlt(ScriptState state, byte b) {
		int key = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		Widget widget = ArcSteeringResolver.getLoadedComponent(key, -1228394897);
		WidgetArray array = Widget.widgetArrays[key >> 16];
		ComponentDefinition.setComponentAltText(widget, array, state, 2045583088);
	}

	static final void evaluateIntOp(ScriptState state, int i) {
		// Pops two ints, passes them to getArrayValue and pushes the result, leaving the stack one
		// entry shorter.
		state.intStackSize -= -1140365234;
		int val1 = state.intStack[state.intStackSize * 2028895127];
		int val2 = state.intStack[1+2028895127*state.intStackSize];
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = ScriptOps3.getArrayValue(val1, val2, false, (byte) -30);
	}

	/**
	 * Linear scan returning the first element whose identifier matches, or null; elements must be
	 * non-null, since each is asked for its identifier.
	 */
	public static Identifiable findByIdentifier(Identifiable[] arr1, int identifier, int i) {
		Identifiable[] arr2 = arr1;

		for (int index = 0; index < arr2.length; ++index) {
			Identifiable candidate = arr2[index];

			if (identifier == candidate.getIdentifier(-1390820092)) {
				return candidate;
			}
		}

		return null;
	}

	static void resetClientState(int i) {
		// Order: clear caches and canvas, reset session state and the animation cache, request
		// garbage collection, then update the cache handle.
		client.cache.clearAll((byte) 8);
		ArcSteeringResolver.clearCachedCanvas(735569911);
		ClientSessionOps.resetClientState(true, -1490539447);
		AnimationSequence.clearCache((byte) 120);
		System.gc();
		ScriptUtils.cacheHandle.update(2, 0);
	}

	static final void pushRegionCheck(ScriptState state, int i) {
		int entityId = state.intStack[(state.intStackSize -= 1577301031)*2028895127];
		ScriptFrame frame;
		// useAltFrame picks which frame answers the check; the result is pushed as 1 or 0.
		if (state.useAltFrame) {
			frame = state.altFrame;
		} else {
			frame = state.frame;
		}

		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = frame.check(state.activeEntity.widgetArray, entityId, -1, 2021577158) ? 1 : 0;
	}
}
