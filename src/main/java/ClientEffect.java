/**
 * Builds client effects from a packet buffer and runs them. decode and decodeLegacy read one
 * unsigned type byte, map it to a TypeCode through ObjectDefinition5.findByIdentifier, and switch
 * on its code to call a subclass constructor. That constructor first reads the tick count shared
 * by every effect, then its own fields. Subclasses supply apply and applyAt, while the remaining
 * hooks here are empty or return true, so a subclass overrides only what it needs. The static
 * helpers at the end work on script state, chat lines and scheduled updates, not on effect fields.
 */
public abstract class ClientEffect {

	/**
	 * Read before any subclass field, so every effect's own data starts two bytes after the type
	 * byte.
	 */
	public int ticks;

	static boolean enabled = false;

	void onStart() {
		/* empty */
	}

	public abstract void applyAt(int i);

	void onStop() {
		/* empty */
	}

	void onTick(int tick) {
		/* empty */
	}

	public abstract void apply();

	ClientEffect(PacketBuffer buffer) {
		// The super call runs before the subclass constructor reads anything, so the buffer order
		// is always: type byte, tick short, then subclass fields.
		ticks = buffer.readUnsignedShort((byte) -86) * -121365883;
	}

	/**
	 * This and the other boolean hooks default to true, so an effect with no load dependency is
	 * ready at once; ModelEffect overrides all three to wait on model loading.
	 */
	boolean isReady() {
		return true;
	}

	/**
	 * Runs the effect now, out of its turn; IndexedTriggerEffect uses it to run another effect of
	 * the same table.
	 */
	void trigger(int unused) {
		// The argument is ignored; apply is called with no tick.
		apply();
	}

	boolean canApply(int tick) {
		return true;
	}

	void onEnd() {
		/* empty */
	}

	boolean isComplete() {
		return true;
	}

	void onPause() {
		/* empty */
	}

	void onResume() {
		/* empty */
	}

	// Reads the type id and builds the matching effect, or null for an unknown type
	static ClientEffect decode(PacketBuffer buffer) {
		int typeId = buffer.readUnsignedByte(-1130636365);
		TypeCode typeCode = ObjectDefinition5.findByIdentifier(typeId, -2144289739);
		ClientEffect effect = null;
		// A code with no case leaves effect null, so callers must handle a null result. Several
		// codes share one class through constructor arguments: 6 and 15 differ only in the
		// SwitchableEffect boolean, and 4, 11, 18 and 25 cover the four pairs of VariantEffect
		// flags.
		switch (typeCode.sizeCode * 464463093) {
		case 7:
			effect = new Type7Effect(buffer);
			break;
		case 27:
			effect = new Type27Effect(buffer);
			break;
		case 2:
			effect = new Type2Effect(buffer);
			break;
		case 5:
			effect = new Type5Effect(buffer);
			break;
		case 10:
			effect = new Type10Effect(buffer);
			break;
		case 20:
			effect = new Type20Effect(buffer);
			break;
		case 8:
			effect = new Type8Effect(buffer);
			break;
		case 0:
			effect = new Type0Effect(buffer);
			break;
		case 16:
			effect = new TextEffect(buffer);
			break;
		case 14:
			effect = new EntityModelEffect(buffer);
			break;
		case 28:
			effect = new WorldModelEffect(buffer);
			break;
		case 3:
			effect = new IndexedTriggerEffect(buffer);
			break;
		case 12:
			effect = new Type12Effect(buffer);
			break;
		case 13:
			effect = new Type13Effect(buffer);
			break;
		case 24:
			effect = new Type24Effect(buffer);
			break;
		case 6:
			effect = new SwitchableEffect(buffer, false);
			break;
		case 15:
			effect = new SwitchableEffect(buffer, true);
			break;
		case 9:
			effect = new Type9Effect(buffer);
			break;
		case 21:
			effect = new Type21Effect(buffer);
			break;
		case 17:
			effect = new Type17Effect(buffer);
			break;
		case 23:
			effect = new Type23Effect(buffer);
			break;
		case 29:
			effect = new Type29Effect(buffer);
			break;
		case 19:
			effect = new Type19Effect(buffer);
			break;
		case 4:
			effect = new VariantEffect(buffer, 1, 1);
			break;
		case 11:
			effect = new VariantEffect(buffer, 0, 1);
			break;
		case 18:
			effect = new VariantEffect(buffer, 0, 0);
			break;
		case 25:
			effect = new VariantEffect(buffer, 1, 0);
			break;
		case 30:
			effect = new TargetEffect(buffer);
		}
		return effect;
	}

	/**
	 * Reads the same bytes and builds the same class for every code as decode; only the constant
	 * handed to findByIdentifier differs.
	 */
	static ClientEffect decodeLegacy(PacketBuffer buffer) {
		int typeId = buffer.readUnsignedByte(-1130636365);
		TypeCode typeCode = ObjectDefinition5.findByIdentifier(typeId, -2056326393);
		ClientEffect effect = null;
		switch (typeCode.sizeCode * 464463093) {
		case 7:
			effect = new Type7Effect(buffer);
			break;
		case 27:
			effect = new Type27Effect(buffer);
			break;
		case 2:
			effect = new Type2Effect(buffer);
			break;
		case 5:
			effect = new Type5Effect(buffer);
			break;
		case 10:
			effect = new Type10Effect(buffer);
			break;
		case 20:
			effect = new Type20Effect(buffer);
			break;
		case 8:
			effect = new Type8Effect(buffer);
			break;
		case 0:
			effect = new Type0Effect(buffer);
			break;
		case 16:
			effect = new TextEffect(buffer);
			break;
		case 14:
			effect = new EntityModelEffect(buffer);
			break;
		case 28:
			effect = new WorldModelEffect(buffer);
			break;
		case 3:
			effect = new IndexedTriggerEffect(buffer);
			break;
		case 12:
			effect = new Type12Effect(buffer);
			break;
		case 13:
			effect = new Type13Effect(buffer);
			break;
		case 24:
			effect = new Type24Effect(buffer);
			break;
		case 6:
			effect = new SwitchableEffect(buffer, false);
			break;
		case 15:
			effect = new SwitchableEffect(buffer, true);
			break;
		case 9:
			effect = new Type9Effect(buffer);
			break;
		case 21:
			effect = new Type21Effect(buffer);
			break;
		case 17:
			effect = new Type17Effect(buffer);
			break;
		case 23:
			effect = new Type23Effect(buffer);
			break;
		case 29:
			effect = new Type29Effect(buffer);
			break;
		case 19:
			effect = new Type19Effect(buffer);
			break;
		case 4:
			effect = new VariantEffect(buffer, 1, 1);
			break;
		case 11:
			effect = new VariantEffect(buffer, 0, 1);
			break;
		case 18:
			effect = new VariantEffect(buffer, 0, 0);
			break;
		case 25:
			effect = new VariantEffect(buffer, 1, 0);
			break;
		case 30:
			effect = new TargetEffect(buffer);
		}
		return effect;
	}

	static void resetCounters(byte unused) {
		// Both values are derived from the offsets of two fonts, before the chat lines are
		// rebuilt.
		CollisionUtil.instanceCount = AsyncRequestLoader.font.offsetX * -1631800143 + AsyncRequestLoader.font.offsetY * -441544609 - 2004455822;
		ChatBuffer.lineHeight = SpriteCache.p12Font.offsetY * -1238370649 + 1812255209 * SpriteCache.p12Font.offsetX + 430058594;
		// Replaces the chat buffer with a fresh 500-slot array, discarding earlier lines before
		// the initial message is appended.
		ChatBuffer.lines = new String[500];
		for (int i = 0; i < ChatBuffer.lines.length; i++) {
			// Every slot starts non-null, so the array holds no nulls when appendLogLines runs.
			ChatBuffer.lines[i] = "";
		}
		ParamTextResolver.appendLogLines(ChatPropertySet.initialMessage.getText(Language.currentLanguage, -678401088), 1468322118);
	}

	static final void popScriptFrame(ScriptState state, int unused) {
		// At call depth zero there is no frame to return to and nothing changes. Otherwise the
		// depth is decremented first, and the frame stored at the new depth restores the script,
		// its opcode and operand arrays, the pc and all three local arrays.
		if (-1170678067 * state.callDepth != 0) {
			int currentDepth = (state.callDepth -= -1767490043) * -1170678067;
			ActionSetHolder actionSet = state.actionSets[currentDepth];
			state.script = actionSet.script;
			state.opcodes = state.script.operandTypes;
			state.intOperands = state.script.intOperands;
			state.pc = 1031865371 * actionSet.pc;
			state.intLocals = actionSet.intLocals;
			state.objectLocals = actionSet.objectLocals;
			state.longLocals = actionSet.longLocals;
		}
	}

	static final void runCommand(ScriptState state, int i) {
		// The int argument is unused; the shared node and the state are passed on unchanged.
		PingService.pushWidgetData(PathFlagTracker.getSharedNode(-652179167), state, -617329307);
	}

	static final void triggerEffect(ScriptState state, int unused) {
		// The check runs before the cast, so a non-persistent move kind throws before any segment
		// is appended.
		if (!CameraState.camera.getMoveKindAt(-1947301305).isPersistent(-264266326)) {
			throw new RuntimeException();
		}
		// The cast fails with ClassCastException unless the renderer is a SplineTrailRenderer.
		SplineTrailRenderer renderer = (SplineTrailRenderer) CameraState.camera.getMotion((short) 28595);
		renderer.appendSegment(ResourceEntry.splineCurve, -1, 0.0F, -1057815431);
	}

	static final void resetClientState(ScriptState state, int unused) {
		// Pops one int from the script stack and applies it to the scripted option. writeSaveFile
		// is then called, and only after it returns is saveRequested cleared.
		PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.scriptedOption, state.intStack[(state.intStackSize -= 1577301031) * 2028895127], -858033389);
		TaggedTextRenderer.writeSaveFile(1338164479);
		client.saveRequested = false;
	}

	static ScheduledUpdate acquireFromPool(int unused) {
		// Deferred entries come first: one found there is unlinked, reset and returned without any
		// timestamp check.
		ScheduledUpdate entry = (ScheduledUpdate) ScheduledUpdate.deferredList.firstFromNext((byte) 34);
		if (entry != null) {
			entry.unlink((byte) 51);
			entry.reset(1895423290);
			return entry;
		}
		// Drops due pending entries until one whose key has the high bit set
		do {
			entry = (ScheduledUpdate) ScheduledUpdate.updateList.firstFromNext((byte) 45);
			if (entry == null) {
				return null;
			}
			// An empty update list, or a first entry whose timestamp is still after the adjusted
			// clock, ends the search with null.
			if (entry.getTimestamp((byte) 108) > TimeClock.getAdjustedTimeAt(1640045751)) {
				return null;
			}
			entry.unlink((byte) 90);
			// Each due entry is unlinked and reset even when the loop goes on past it, so skipped
			// entries are removed from the list.
			entry.reset(735777570);
		} while ((-7729562736187445037L * entry.age & Long.MIN_VALUE) == 0L);
		return entry;
	}
}
