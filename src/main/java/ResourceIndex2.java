/**
 * Serves components, action contexts, per-slot values and stored variables by delegating to three
 * stores and one array: recordStore yields ComponentBinding records, entryStore yields
 * ActionContext entries, timedValues holds int, long and object values, and valueRanges holds one
 * ValueRange per slot. Every lookup that takes an InteractionMode, and every getPage variant,
 * returns null unless the mode is ENABLED. The bit-value setters read the int stored for
 * binding.context, let the binding combine it with the raw argument, and write the result back.
 * Static helpers alongside load and cache ProjectileDefinition records, run script stack
 * operations and queue an action update.
 */
public class ResourceIndex2 implements ComponentSource, ContextSource, SlotSource, ValueResolver, VarAccess, VariableLookup {
	/**
	 * Supplies records to the five getPage variants, each passing its own int to
	 * getRecordWithFlag.
	 */
	ComponentBindingLoader recordStore;
	/**
	 * Every var, bit-value and hash read or write in this class goes through this store.
	 */
	public TimedValueStore timedValues;
	EntryStore entryStore;
	/**
	 * The constructor allocates this array with null entries and fills none of them; each getSlot
	 * method dereferences valueRanges[i] directly, so i must lie within the array and its entry
	 * must be assigned first, or the call throws.
	 */
	ValueRange[] valueRanges;

	/**
	 * Reads the target value of range i; getSlotHeight, getSlotWidth, getSlotDepth, getSlotOffset
	 * and getSlotExtent differ only in the int passed to getTargetValueFor.
	 */
	public int getSlotPrimary(int i) {
		return this.valueRanges[i].getTargetValueFor(1888560751);
	}

	/**
	 * Chooses ValueSource.PRIMARY when client.useAltSource is set and SECONDARY otherwise, then
	 * reads the clamped current value; getSlotTarget does the same with another int, and the
	 * clamped-max getters make the same source choice.
	 */
	public int getSlotSecondary(int i, int dummy) {
		return this.valueRanges[i]
				.getCurrentValueClamped(
						client.useAltSource ? ValueSource.PRIMARY : ValueSource.SECONDARY,
						-581435096);
	}

	@Override
	public ComponentBinding getPageStrict(int slot) {
		ComponentBinding binding = this.recordStore.getRecordWithFlag(slot,
				-168282914);
		// binding.context is read without a null check, so getRecordWithFlag must return a binding
		// with a context; any mode but ENABLED is reported as null, as in the other getPage
		// variants.
		if (binding.context.mode != InteractionMode.ENABLED) {
			return null;
		}
		return binding;
	}

	@Override
	public ComponentBinding getPage(int i) {
		ComponentBinding binding = this.recordStore.getRecordWithFlag(i,
				348676686);
		if (binding.context.mode != InteractionMode.ENABLED) {
			return null;
		}
		return binding;
	}

	/**
	 * Current value of range i for byte 1; getSlotIndex, getSlotBase and getSlotMask return the
	 * same thing.
	 */
	public int getSlotFlag(int i) {
		return this.valueRanges[i].getCurrentValueFor((byte) 1);
	}

	/**
	 * Maximum value of range i for byte 1, identical to getSlotStride.
	 */
	public int getSlotCount(int i, int dummy) {
		return this.valueRanges[i].getMaxValueFor((byte) 1);
	}

	@Override
	public ActionContext getEntryForKind(InteractionMode mode, int i, int dummy) {
		// Enums compare by identity, so a null mode also differs from ENABLED and returns null
		// instead of throwing. findEntry, getEntry, lookupEntry and resolveEntry follow the same
		// rule and differ only in the int passed to findContext.
		if (InteractionMode.ENABLED != mode) {
			return null;
		}
		return this.entryStore.findContext(i, 880819361);
	}

	@Override
	public ComponentBinding getPageAt(int slot, int dummy) {
		ComponentBinding binding = this.recordStore.getRecordWithFlag(slot,
				-969394846);
		if (binding.context.mode != InteractionMode.ENABLED) {
			return null;
		}
		return binding;
	}

	@Override
	public int computeEntryHash(ActionContext ctx, byte dummy) {
		// computeEntryHash, hashEntry, readIntKey and readIntSlot all read through readIntByte and
		// differ only in the byte argument.
		return this.timedValues.readIntByte(ctx, (byte) 40);
	}

	@Override
	public ActionContext findEntry(InteractionMode mode, int id) {
		if (InteractionMode.ENABLED != mode) {
			return null;
		}
		return this.entryStore.findContext(id, -222767218);
	}

	/**
	 * i fixes the number of slot ranges for the life of the instance; a negative i throws
	 * NegativeArraySizeException. The two stores are kept by reference, while timedValues is a new
	 * store owned by this instance.
	 */
	public ResourceIndex2(EntryStore entryStore, ComponentBindingLoader recordStore, int i) {
		this.valueRanges = new ValueRange[i];
		this.timedValues = new TimedValueStore();
		this.entryStore = entryStore;
		this.recordStore = recordStore;
	}

	public int getSlotHeight(int i) {
		return this.valueRanges[i].getTargetValueFor(-1113825332);
	}

	public int getSlotWidth(int i) {
		return this.valueRanges[i].getTargetValueFor(1713046454);
	}

	public int getSlotDepth(int i) {
		return this.valueRanges[i].getTargetValueFor(-926529483);
	}

	@Override
	public int computePageHash(ComponentBinding binding, byte dummy) {
		// computePageHash and readIntFromRef read a binding's value through readIntFromRefByte
		// with different byte arguments; getBitValue uses readIntFromRef instead.
		return this.timedValues.readIntFromRefByte(binding, (byte) -98);
	}

	public int getSlotOffset(int i) {
		return this.valueRanges[i].getTargetValueFor(-513170901);
	}

	/**
	 * getSlotRange, getSlotLimit and getSlotCapacity are identical: the clamped maximum of range i
	 * from the source chosen by client.useAltSource.
	 */
	@Override
	public int getSlotRange(int i) {
		return this.valueRanges[i].getMaxValueClamped(
				client.useAltSource ? ValueSource.PRIMARY : ValueSource.SECONDARY, -492180232);
	}

	@Override
	public int getSlotLimit(int i) {
		return this.valueRanges[i].getMaxValueClamped(
				client.useAltSource ? ValueSource.PRIMARY : ValueSource.SECONDARY, -492180232);
	}

	public int getSlotIndex(int i) {
		return this.valueRanges[i].getCurrentValueFor((byte) 1);
	}

	public int getSlotTarget(int i) {
		return this.valueRanges[i].getCurrentValueClamped(
				client.useAltSource ? ValueSource.PRIMARY : ValueSource.SECONDARY, -1756554551);
	}

	@Override
	public int getSlotCapacity(int i, int dummy) {
		return this.valueRanges[i].getMaxValueClamped(
				client.useAltSource ? ValueSource.PRIMARY : ValueSource.SECONDARY, -492180232);
	}

	public int getSlotStride(int i) {
		return this.valueRanges[i].getMaxValueFor((byte) 1);
	}

	@Override
	public int hashEntry(ActionContext ctx) {
		return this.timedValues.readIntByte(ctx, (byte) 67);
	}

	@Override
	public ActionContext getEntry(InteractionMode mode, int id) {
		if (InteractionMode.ENABLED != mode) {
			return null;
		}
		return this.entryStore.findContext(id, 99650063);
	}

	public int getSlotExtent(int i, int dummy) {
		return this.valueRanges[i].getTargetValueFor(-629737744);
	}

	@Override
	public ActionContext lookupEntry(InteractionMode mode, int id) {
		if (InteractionMode.ENABLED != mode) {
			return null;
		}
		return this.entryStore.findContext(id, 1155743453);
	}

	@Override
	public ComponentBinding getPageChecked(int slot) {
		ComponentBinding binding = this.recordStore.getRecordWithFlag(slot,
				296125482);
		if (binding.context.mode != InteractionMode.ENABLED) {
			return null;
		}
		return binding;
	}

	public int getSlotBase(int i) {
		return this.valueRanges[i].getCurrentValueFor((byte) 1);
	}

	@Override
	public ActionContext resolveEntry(InteractionMode mode, int id) {
		if (InteractionMode.ENABLED != mode) {
			return null;
		}
		return this.entryStore.findContext(id, 275886366);
	}

	@Override
	public ComponentBinding getPageSafe(int slot) {
		ComponentBinding binding = this.recordStore.getRecordWithFlag(slot,
				955968064);
		if (binding.context.mode != InteractionMode.ENABLED) {
			return null;
		}
		return binding;
	}

	public int getSlotMask(int i, int dummy) {
		return this.valueRanges[i].getCurrentValueFor((byte) 1);
	}

	@Override
	public int readIntKey(ActionContext ctx) {
		return this.timedValues.readIntByte(ctx, (byte) 70);
	}

	@Override
	public int readIntSlot(ActionContext ctx) {
		return this.timedValues.readIntByte(ctx, (byte) 93);
	}

	@Override
	public int readIntFromRef(ComponentBinding ref) {
		return this.timedValues.readIntFromRefByte(ref, (byte) 11);
	}

	/**
	 * Returns the cached definition for id when present; otherwise reads the file for id from
	 * ResourceStore.archive, decodes it into a new ProjectileDefinition, computes its derived
	 * values and caches it, so a repeat call while it is still held skips the archive.
	 */
	public static ProjectileDefinition loadDefinition(int id, int dummy) {
		ProjectileDefinition def = (ProjectileDefinition) ProjectileDefinition.definitionCache.get(id);
		if (def != null)
			return def;
		byte[] data = ResourceStore.archive.readFile(1, id, 2042887134);
		def = new ProjectileDefinition();
		def.definitionId = 423420775 * id;
		// A null read still yields a definition: readOpcodes is skipped, but derived values are
		// still computed and the result is cached like any other.
		if (data != null)
			def.readOpcodes(new PacketBuffer(data), (byte) 1);
		def.computeDerivedValues((byte) 78);
		// Definitions of type 2 are additionally registered in the indexed table
		if (2 == (760003617 * def.type)
				&& ProjectileDefinition.nodeTable.get(id) == null) {
			// Doubles cachedDefinitions once the count computed from cachedCount reaches its
			// length, so the store below has room; a full array of 16 becomes 32.
			if (ProjectileDefinition.cachedCount * -766920989 >= ProjectileDefinition.cachedDefinitions.length) {
				ProjectileDefinition.cachedDefinitions = java.util.Arrays.copyOf(ProjectileDefinition.cachedDefinitions, ProjectileDefinition.cachedDefinitions.length * 2);
			}
			// The nodeTable check above registers each id at most once; the node is built from
			// cachedCount before the increment in the next statement changes it.
			ProjectileDefinition.nodeTable.put(
					new IntNode(-766920989 * ProjectileDefinition.cachedCount),
					id);
			ProjectileDefinition.cachedDefinitions[(ProjectileDefinition.cachedCount += 143343307)
					* -766920989 - 1] = def;
		}
		// Every loaded definition is cached here, registered in nodeTable or not; put takes the
		// value first and the key second.
		ProjectileDefinition.definitionCache.put(def, id);
		return def;
	}

	/**
	 * Pops one string and pushes 1 when ScriptCommandTable.activeCommand matches it ignoring case,
	 * else 0; a null activeCommand or a null popped string gives 0, since equalsIgnoreCase(null)
	 * is false.
	 */
	static final void executeStringEqualsIgnoreCase(ScriptState state, byte dummy) {
		String string = (String) state.objectStack[(state.objectStackSize -= 1803340247)
				* -443336217];
		if (ScriptCommandTable.activeCommand != null
				&& ScriptCommandTable.activeCommand
						.equalsIgnoreCase(string))
			state.intStack[(state.intStackSize += 1577301031) * 2028895127
					- 1] = 1;
		else
			state.intStack[(state.intStackSize += 1577301031) * 2028895127
					- 1] = 0;
	}

	static final void resetTimers(int dummy) {
		// Clears sessionKey to zero and sets the other two fields to fixed values.
		LoginState.savedToken = -8185294113456035577L;
		LoginState.sessionKey = 0L;
		LoginState.reconnectWorld = 1807219211;
	}

	static final void executeSetCursorPos(ScriptState state, int dummy) {
		// Pops two ints from the script stack
		state.intStackSize -= -1140365234;
		// x comes from the lower of the two popped positions and y from the one above, so the
		// script must push x before y.
		int x = state.intStack[2028895127 * state.intStackSize];
		int y = state.intStack[state.intStackSize * 2028895127 + 1];
		// useAltFrame selects which frame's widget receives the position; the widget ops elsewhere
		// make the same choice.
		ScriptFrame frame = (state.useAltFrame) ? state.altFrame : state.frame;
		ScaleMode.setActiveWidget(frame.widget, x, y, 610563510);
	}

	/**
	 * The key packs item into the upper 32 bits and action into the lower 32: item 5, action 3
	 * gives 5 * 4294967296 + 3 = 21474836483. action is sign-extended before the OR, so a negative
	 * action sets every upper bit and hides item; callers need action >= 0.
	 */
	public static void queueActionPacket(int action, int item, int slot) {
		ScheduledUpdate packet = ScheduledUpdate.findOrCreate(17, (long) item << 32
				| action);
		packet.scheduleUpdate(1180211756);
	}

	/**
	 * All four int getters return readIntValue for the context; the int setters below write
	 * through writeInt, always passing 0 as its third argument.
	 */
	@Override
	public int getVarInt(ActionContext context) {
		return this.timedValues.readIntValue(context);
	}

	@Override
	public int readVarInt(ActionContext context) {
		return this.timedValues.readIntValue(context);
	}

	@Override
	public int fetchVarInt(ActionContext context) {
		return this.timedValues.readIntValue(context);
	}

	@Override
	public int loadVarInt(ActionContext context, byte ignored) {
		return this.timedValues.readIntValue(context);
	}

	@Override
	public void setVarInt(ActionContext context, int value, int ignored) {
		this.timedValues.writeInt(context, value, 0);
	}

	@Override
	public void storeVarInt(ActionContext context, int value) {
		this.timedValues.writeInt(context, value, 0);
	}

	@Override
	public void putVarInt(ActionContext context, int value) {
		this.timedValues.writeInt(context, value, 0);
	}

	/**
	 * The long getters and setters pair readLong with writeLong on the same context.
	 */
	@Override
	public long getVarLong(ActionContext context, int ignored) {
		return this.timedValues.readLong(context);
	}

	@Override
	public long readVarLong(ActionContext context) {
		return this.timedValues.readLong(context);
	}

	@Override
	public long fetchVarLong(ActionContext context) {
		return this.timedValues.readLong(context);
	}

	@Override
	public long loadVarLong(ActionContext context) {
		return this.timedValues.readLong(context);
	}

	@Override
	public void setVarLong(ActionContext context, long value) {
		this.timedValues.writeLong(context, value);
	}

	@Override
	public void storeVarLong(ActionContext context, long value) {
		this.timedValues.writeLong(context, value);
	}

	@Override
	public void putVarLong(ActionContext context, long value) {
		this.timedValues.writeLong(context, value);
	}

	/**
	 * The object accessors pair readObject with writeObject; the three getters and five setters
	 * have identical bodies.
	 */
	@Override
	public Object getVarObject(ActionContext context, int ignored) {
		return this.timedValues.readObject(context);
	}

	@Override
	public Object readVarObject(ActionContext context) {
		return this.timedValues.readObject(context);
	}

	@Override
	public Object fetchVarObject(ActionContext context) {
		return this.timedValues.readObject(context);
	}

	@Override
	public void storeVarObject(ActionContext context, Object value) {
		this.timedValues.writeObject(context, value);
	}

	@Override
	public void setVarObject(ActionContext context, Object value, int ignored) {
		this.timedValues.writeObject(context, value);
	}

	@Override
	public void putVarObject(ActionContext context, Object value) {
		this.timedValues.writeObject(context, value);
	}

	@Override
	public void writeVarObject(ActionContext context, Object value) {
		this.timedValues.writeObject(context, value);
	}

	@Override
	public void assignVarObject(ActionContext context, Object value) {
		this.timedValues.writeObject(context, value);
	}

	@Override
	public int getBitValue(ComponentBinding binding) {
		// Reads through readIntFromRef with the binding itself, while the bit-value setters read
		// and write through binding.context via getVarInt and setVarInt.
		return this.timedValues.readIntFromRef(binding);
	}

	@Override
	public int readBitValue(ComponentBinding binding, byte ignored) {
		return this.timedValues.readIntFromRef(binding);
	}

	/**
	 * The new value is computed from the stored one; a value the binding rejects throws and
	 * nothing is written.
	 */
	@Override
	public void setBitValue(ComponentBinding binding, int raw, int ignored) throws VarValueException {
		this.setVarInt(binding.context, binding.computeValue(this.getVarInt(binding.context), raw, (byte) 0), 0);
	}

	@Override
	public void storeBitValue(ComponentBinding binding, int raw) throws VarValueException {
		// Same read, compute and write sequence as setBitValue, repeated again in putBitValue, so
		// a change to how values are combined must be made in all three.
		this.setVarInt(binding.context, binding.computeValue(this.getVarInt(binding.context), raw, (byte) 0), 0);
	}

	@Override
	public void putBitValue(ComponentBinding binding, int raw) throws VarValueException {
		this.setVarInt(binding.context, binding.computeValue(this.getVarInt(binding.context), raw, (byte) 0), 0);
	}

	@Override
	public ActionContext getContext(InteractionMode mode, int id, int unused) {
		// Forwards to getEntryForKind, so any mode other than ENABLED yields null.
		return this.getEntryForKind(mode, id, unused);
	}

	@Override
	public ComponentBinding getBinding(int id, int unused) {
		// Forwards to getPageAt, so a binding whose context mode isn't ENABLED yields null.
		return this.getPageAt(id, unused);
	}
}
