/**
 * Declares abstract storage accessors for subclasses to implement, plus two static helpers: one
 * records on a ScriptState whether IconDefinition.sourceData is set, the other schedules an update
 * on an entry found by group 12 and an index.
 */
public abstract class BufferedStore {
	abstract ResourceIndex getStorage();

	abstract ResourceIndex getEntry(int i);

	abstract byte[] readBytes(int index, int size);

	abstract void writeSlot(int from, int to);

	abstract int writeIntValue(int index, byte value);

	abstract byte[] readBlock(int block);

	abstract int getSize(int channel);

	abstract void clearEntry(int index);

	BufferedStore() {
	}

	abstract int getFlag(int index);

	/**
	 * Stores 1 in the int stack slot it advances to when sourceData is present, and also copies
	 * sourceData into the state and stores a ColorTable built from it under
	 * InteractionMode.modeKey; otherwise stores 0.
	 */
	static final void pushLinkedStatus(ScriptState state, int v) {
		if (IconDefinition.sourceData != null) {
			state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 1;
			state.sourceData = IconDefinition.sourceData;
			state.interactionValues.put(InteractionMode.modeKey, ColorTable.create(state.sourceData, 1989414977));
		} else
			state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 0;
	}

	/**
	 * findOrCreate returns the existing entry for group 12 and this index or creates one, then the
	 * update is scheduled on it.
	 */
	public static void sendRequest(int index, int v) {
		ScheduledUpdate nodePair = ScheduledUpdate.findOrCreate(12, index);
		nodePair.scheduleUpdate(2079405765);
	}
}
