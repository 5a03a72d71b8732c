/**
 * Defines eighteen fixed stage instances with ids 0 to 17, each holding two ChatPropertySet
 * values, two ints and two flags, and allTypes lists them in id order. Static helpers sit
 * alongside them. One parses a RequirementCondition from a PacketBuffer. One takes a new id from a
 * shared allocator while holding its lock. Two push an int onto a ScriptState's int stack.
 */
public class SurfaceFormat {

	public int id;
	int bindFlags;
	static SurfaceFormat indexCacheStage = new SurfaceFormat(0, ChatPropertySet.ACCESS_PRIMARY, 2);
	ChatPropertySet loadingText;
	ChatPropertySet completeText;
	boolean interpolate;
	int usage;
	static SurfaceFormat bootStoresStage = new SurfaceFormat(1, ChatPropertySet.ACCESS_PRIMARY, ChatPropertySet.ACCESS_PRIMARY, 2, 3);
	boolean showPercent;
	public static NodeCache stateHolder;
	public static RecordSet surfaceRecords;
	static SurfaceFormat windowHolderStage = new SurfaceFormat(2, ChatPropertySet.ACCESS_PRIMARY, 3);
	static SurfaceFormat windowProgressStage = new SurfaceFormat(3, ChatPropertySet.ACCESS_PRIMARY, ChatPropertySet.ACCESS_PRIMARY, 3, 4);
	static SurfaceFormat loadTasksStage = new SurfaceFormat(4, ChatPropertySet.ACCESS_PRIMARY, 4);
	static SurfaceFormat openStoresStage = new SurfaceFormat(5, ChatPropertySet.ACCESS_PRIMARY, ChatPropertySet.ACCESS_PRIMARY, 4, 5);
	static SurfaceFormat storeProgressStage = new SurfaceFormat(6, ChatPropertySet.ACCESS_PRIMARY, ChatPropertySet.ACCESS_PRIMARY, 5, 98, true, true);
	static SurfaceFormat configStage = new SurfaceFormat(7, ChatPropertySet.ACCESS_PRIMARY, 99);
	static SurfaceFormat poolDataStage = new SurfaceFormat(8, ChatPropertySet.ACCESS_PRIMARY, 100);
	static SurfaceFormat definitionsStage = new SurfaceFormat(9, ChatPropertySet.ACCESS_SECONDARY, ChatPropertySet.ACCESS_SECONDARY, 0, 92, true, true);
	static SurfaceFormat cachesStage = new SurfaceFormat(10, ChatPropertySet.ACCESS_SECONDARY, ChatPropertySet.ACCESS_SECONDARY, 92, 93);
	static SurfaceFormat spriteProgressStage = new SurfaceFormat(11, ChatPropertySet.ACCESS_SECONDARY, ChatPropertySet.ACCESS_SECONDARY, 94, 95);
	static SurfaceFormat entitiesStage = new SurfaceFormat(12, ChatPropertySet.ACCESS_SECONDARY, ChatPropertySet.ACCESS_SECONDARY, 96, 97);
	static SurfaceFormat finalizeStoresStage = new SurfaceFormat(13, ChatPropertySet.ACCESS_SECONDARY, 97);
	static SurfaceFormat widgetModelsStage = new SurfaceFormat(14, ChatPropertySet.ACCESS_SECONDARY, 97);
	static SurfaceFormat sceneSetupStage = new SurfaceFormat(15, ChatPropertySet.ACCESS_SECONDARY, 100);
	static SurfaceFormat completeStage = new SurfaceFormat(16, ChatPropertySet.ACCESS_SECONDARY, 100);
	static SurfaceFormat finishedStage = new SurfaceFormat(17, ChatPropertySet.ACCESS_SECONDARY, 100);
	// The loading thread lays the canvas out up to the complete stage, where that thread is stopped.
	static SurfaceFormat layoutThreshold = completeStage;

	/**
	 * The single access set fills both text fields, and the one int fills both bindFlags and
	 * usage, with sampled true and renderable false. For example, configStage (7, PRIMARY, 99)
	 * gets PRIMARY twice and 99 in both ints.
	 */
	SurfaceFormat(int id, ChatPropertySet access, int bindFlags) {
		this(id, access, access, bindFlags, bindFlags, true, false);
	}

	/**
	 * Each call builds a new array in id order, 0 to 17, and the argument is ignored.
	 */
	static SurfaceFormat[] allTypes(int dummy) {
		return new SurfaceFormat[]{indexCacheStage, bootStoresStage, windowHolderStage, windowProgressStage, loadTasksStage, openStoresStage, storeProgressStage, configStage, poolDataStage, definitionsStage, cachesStage, spriteProgressStage, entitiesStage, finalizeStoresStage, widgetModelsStage, sceneSetupStage, completeStage, finishedStage};
	}

	/**
	 * Keeps sampled true and renderable false. Only storeProgressStage and definitionsStage use
	 * the full constructor, and both pass true, true.
	 */
	SurfaceFormat(int id, ChatPropertySet readAccess, ChatPropertySet writeAccess, int bindFlags, int usage) {
		this(id, readAccess, writeAccess, bindFlags, usage, true, false);
	}

	/**
	 * Each int is stored multiplied by a fixed constant in wrapping int arithmetic, so the fields
	 * never hold the passed value directly. sampled goes to interpolate and renderable to
	 * showPercent.
	 */
	SurfaceFormat(int id, ChatPropertySet readAccess, ChatPropertySet writeAccess, int bindFlags, int usage, boolean sampled, boolean renderable) {
		this.id = id * -2018424113;
		this.loadingText = readAccess;
		this.completeText = writeAccess;
		this.bindFlags = bindFlags * 1681443769;
		this.usage = -26866407 * usage;
		this.interpolate = sampled;
		this.showPercent = renderable;
	}

	/**
	 * Reads three unsigned bytes, type, key and count, then count more bytes as values, so the
	 * buffer advances by 3 + count bytes. A count of 0 gives an empty values array.
	 */
	static RequirementCondition readLayout(PacketBuffer buffer, int dummy) {
		int type = buffer.readUnsignedByte(-1130636365);
		int key = buffer.readUnsignedByte(-1130636365);
		int count = buffer.readUnsignedByte(-1130636365);
		int[] values = new int[count];

		for (int index = 0; index < count; index++) {
			values[index] = buffer.readUnsignedByte(-1130636365);
		}

		return new RequirementCondition(type, key, values);
	}

	public static int nextId(int dummy) {
		int id;
		// Allocation runs while holding the allocator's monitor, so concurrent calls through this
		// method reach allocate one at a time.
		synchronized (IdAllocators.idAllocator) {
			id = IdAllocators.idAllocator.allocate(-1518991140);
		}

		return id;
	}

	static final void executeOperation(ScriptState state, int dummy) {
		// The current instruction's object operand is found at index pc times a fixed constant,
		// and the same index picks the int operand that chooses the table.
		ComponentBinding binding = (ComponentBinding) state.script.objectOperands[state.pc * -800229703];
		VarAccess handler;
		// An int operand of 0 looks the handler up in interactionValues, and any other value uses
		// secondaryValues. Both lookups are keyed by the binding's context mode.
		if (state.intOperands[state.pc * -800229703] == 0) {
			handler = (VarAccess) state.interactionValues.get(binding.context.mode);
		} else {
			handler = (VarAccess) state.secondaryValues.get(binding.context.mode);
		}

		// The stored stack size is advanced by one constant, and the updated value times another
		// constant, minus 1, gives the slot written. The handler's bit value is written there.
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = handler.readBitValue(binding, (byte) -34);
	}

	static final void pushCurrentValue(ScriptState state, int dummy) {
		// Pushes the local player's fallback position packed into one int, using the same
		// stack-advance step as executeOperation.
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = LocalPlayerHolder.localPlayer.getFallbackPosition((byte) 7).pack((byte) -122);
	}
}
