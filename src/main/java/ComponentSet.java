/**
 * Decodes a versioned list of table updates from a PacketBuffer and later applies them to a
 * PropertyTable. A read method takes a stamp and a version, then tag bytes up to a 0 tag. Each tag
 * builds one TableUpdate, which reads its own payload and is appended to nodes; the constructor
 * runs the first read method. An apply method checks the stored stamp and version against the
 * target, runs the updates in read order and then advances the target's revision. The static
 * members stand apart: two script-stack operations, a resource request, a one-byte-per-character
 * Windows-1252 encoder and two factories of fixed value arrays.
 */
public class ComponentSet {
	/**
	 * Tag bytes that pick the update class in the read methods; 0 is not among them because it
	 * ends the list.
	 */
	static final int typeTwelve = 12;
	int version = -846737157;
	long stamp;
	static final int typeOne = 1;
	static final int typeTwo = 2;
	/**
	 * Updates in the order they were read, which is the order the apply methods run them; nothing
	 * here clears it, so a second read appends to the first list.
	 */
	LinkedNodeList nodes = new LinkedNodeList();
	static final int typeSix = 6;
	static final int typeFive = 5;
	static final int typeFourteen = 14;
	static final int typeEleven = 11;
	static final int typeEight = 8;
	static final int typeNine = 9;
	static final int typeTen = 10;
	static final int typeThree = 3;
	static final int typeSeven = 7;
	static final int typeThirteen = 13;
	static final int typeFour = 4;

	/**
	 * A buffer whose first tag byte is 0 still sets stamp and version but adds no updates.
	 */
	void readComponents(PacketBuffer buffer, int i) {
		// Both header values are stored multiplied by constants, and applyChanges compares them
		// through other constants, so the multipliers here and there must change together or every
		// check fails.
		stamp = buffer.readLongBig(-632719445) * 4911593149696753311L;
		version = buffer.readIntLeB(1097722201) * 846737157;
		for (int type = buffer.readUnsignedByte(-1130636365); type != 0; type = buffer
				.readUnsignedByte(-1130636365)) {
			// Tags 1 to 14 each select one update class; any other non-zero tag throws a
			// RuntimeException with an empty message, and updates already read stay in nodes.
			TableUpdate change;
			if (type == typeThree)
				change = new SetByteUpdate(this);
			else if (typeOne == type)
				change = new AddDefaultEntryUpdate(this);
			else if (typeThirteen == type)
				change = new SetLongUpdate(this);
			else if (type == typeFour)
				change = new SetBoolUpdate(this);
			else if (typeSix == type)
				change = new ComponentChangeType6(this);
			else if (type == typeFive)
				change = new ComponentChangeType5(this);
			else if (typeTwo == type)
				change = new AddEntryUpdate(this);
			else if (type == typeSeven)
				change = new AddShortEntryUpdate(this);
			else if (typeFourteen == type)
				change = new ComponentChangeType14(this);
			else if (type == typeEight)
				change = new RemoveEntryUpdate(this);
			else if (typeNine == type)
				change = new SetLabelUpdate(this);
			else if (typeTen == type)
				change = new SetFlagsUpdate(this);
			else if (typeEleven == type)
				change = new SetIntUpdate(this);
			else if (typeTwelve == type)
				change = new SetIntBitsUpdate(this);
			else
				throw new RuntimeException("");
			// The update consumes its payload right after its tag, so the next readUnsignedByte
			// lands on the following tag only if this reader takes exactly its payload's bytes.
			change.readStateIndexed(buffer, 718302637);
			nodes.addLast(change, -1268156007);
		}

	}

	public void applyChanges(PropertyTable target, int i) {
		// A stamp or version mismatch throws before any update runs, so the target is left
		// unchanged.
		if (-8308614741032641185L * stamp != target.stamp * -7164390582022829987L
				|| 1017005517 * version != target.revision * 1742502017)
			throw new RuntimeException("");
		for (TableUpdate change = (TableUpdate) nodes
				.firstFromNext(1918547365); change != null; change = (TableUpdate) nodes
						.stepCursorNext(-838845068))
			change.applyToTarget(target, -164237207);
		// The revision advances once per call, after all updates, even when the list is empty.
		target.revision += 1119602561;
	}

	/**
	 * Same header, tag dispatch and append steps as readComponents.
	 */
	void readComponents2(PacketBuffer buffer) {
		stamp = buffer.readLongBig(-632719445) * 4911593149696753311L;
		version = buffer.readIntLeB(1097722201) * 846737157;
		for (int i = buffer.readUnsignedByte(-1130636365); i != 0; i = buffer
				.readUnsignedByte(-1130636365)) {
			TableUpdate change;
			if (i == typeThree)
				change = new SetByteUpdate(this);
			else if (typeOne == i)
				change = new AddDefaultEntryUpdate(this);
			else if (typeThirteen == i)
				change = new SetLongUpdate(this);
			else if (i == typeFour)
				change = new SetBoolUpdate(this);
			else if (typeSix == i)
				change = new ComponentChangeType6(this);
			else if (i == typeFive)
				change = new ComponentChangeType5(this);
			else if (typeTwo == i)
				change = new AddEntryUpdate(this);
			else if (i == typeSeven)
				change = new AddShortEntryUpdate(this);
			else if (typeFourteen == i)
				change = new ComponentChangeType14(this);
			else if (i == typeEight)
				change = new RemoveEntryUpdate(this);
			else if (typeNine == i)
				change = new SetLabelUpdate(this);
			else if (typeTen == i)
				change = new SetFlagsUpdate(this);
			else if (typeEleven == i)
				change = new SetIntUpdate(this);
			else if (typeTwelve == i)
				change = new SetIntBitsUpdate(this);
			else
				throw new RuntimeException("");
			change.readStateIndexed(buffer, 718302637);
			nodes.addLast(change, -566855796);
		}

	}

	/**
	 * Same check, apply loop and revision step as applyChanges.
	 */
	public void applyChanges2(PropertyTable target) {
		if (-8308614741032641185L * stamp != target.stamp * -7164390582022829987L
				|| 1017005517 * version != target.revision * 1742502017)
			throw new RuntimeException("");
		for (TableUpdate change = (TableUpdate) nodes
				.firstFromNext(1611041858); change != null; change = (TableUpdate) nodes
						.stepCursorNext(-1686696969))
			change.applyToTarget(target, -509552171);
		target.revision += 1119602561;
	}

	void readComponents3(PacketBuffer buffer) {
		stamp = buffer.readLongBig(-632719445) * 4911593149696753311L;
		version = buffer.readIntLeB(1097722201) * 846737157;
		for (int i = buffer.readUnsignedByte(-1130636365); i != 0; i = buffer
				.readUnsignedByte(-1130636365)) {
			TableUpdate change;
			if (i == typeThree)
				change = new SetByteUpdate(this);
			else if (typeOne == i)
				change = new AddDefaultEntryUpdate(this);
			else if (typeThirteen == i)
				change = new SetLongUpdate(this);
			else if (i == typeFour)
				change = new SetBoolUpdate(this);
			else if (typeSix == i)
				change = new ComponentChangeType6(this);
			else if (i == typeFive)
				change = new ComponentChangeType5(this);
			else if (typeTwo == i)
				change = new AddEntryUpdate(this);
			else if (i == typeSeven)
				change = new AddShortEntryUpdate(this);
			else if (typeFourteen == i)
				change = new ComponentChangeType14(this);
			else if (i == typeEight)
				change = new RemoveEntryUpdate(this);
			else if (typeNine == i)
				change = new SetLabelUpdate(this);
			else if (typeTen == i)
				change = new SetFlagsUpdate(this);
			else if (typeEleven == i)
				change = new SetIntUpdate(this);
			else if (typeTwelve == i)
				change = new SetIntBitsUpdate(this);
			else
				throw new RuntimeException("");
			change.readStateIndexed(buffer, 718302637);
			nodes.addLast(change, -1518316705);
		}

	}

	public void applyChanges3(PropertyTable target) {
		if (-8308614741032641185L * stamp != target.stamp * -7164390582022829987L
				|| 1017005517 * version != target.revision * 1742502017)
			throw new RuntimeException("");
		for (TableUpdate change = (TableUpdate) nodes
				.firstFromNext(1440424394); change != null; change = (TableUpdate) nodes
						.stepCursorNext(-998245090))
			change.applyToTarget(target, -1387191068);
		target.revision += 1119602561;
	}

	/**
	 * Decoding happens at construction, so a malformed tag makes the constructor throw instead of
	 * returning a partly filled set.
	 */
	public ComponentSet(PacketBuffer buffer) {
		readComponents(buffer, 1082808876);
	}

	// Pops four ints; the first packs two 14-bit coordinates, made relative to the region base.
	static final void executeSceneOp(ScriptState state, byte unused) {
		// The stack size is lowered first so the four reads below start at the new top, giving
		// packed position, height, speed and step at offsets 0 to 3.
		state.intStackSize -= 2014236828;
		int packed = state.intStack[state.intStackSize * 2028895127];
		int height = state.intStack[2028895127 * state.intStackSize + 1];
		int speed = state.intStack[state.intStackSize * 2028895127 + 2];
		int step = state.intStack[3 + 2028895127 * state.intStackSize];
		WorldPosition base = client.mapRegion.getBasePosition((byte) -46);
		// Bits 14 to 27 give x and bits 0 to 13 give y, each then offset by the region base;
		// packed 1638600 gives x 100 and y 200 before the offset. Height is shifted left by 2, so
		// 10 becomes 40.
		IntIndexTable.setViewport(((packed >> 14 & 0x3fff) - base.localX * 1532636785),
				((packed & 0x3fff) - -438699449 * base.localY), height << 2, speed, step, false, 1761686096);
	}

	/**
	 * The object stack size is raised first and the write goes to the slot just below the new
	 * size, the one just claimed.
	 */
	static final void pushLinkedObject(ScriptState state, byte i) {
		// The cast throws ClassCastException when the active entity is not a Player.
		state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = ((Player) state.activeEntity)
				.getDisplayName(true, (byte) 15);
	}

	/**
	 * Does nothing when TemporaryLocManager.spawns already holds id, so repeated calls for one id
	 * make one request; arg is used only on the streaming path.
	 */
	public static void requestResource(int id, int arg, boolean flag, int unused) {
		if (TemporaryLocManager.spawns.get(id) == null) {
			if (!ClientHolder.instance.useStreaming)
				ScriptOpcodeHandlers.sendPacketOrQueue(id, flag, -348643204);
			else {
				SpawnNode request = (new SpawnNode(id, new OggCacheDemuxer(4096, AudioStreamStore.audioStreamsArchive, id),
						arg, flag));
				// The stream is chosen from the current language's tag before the node is put into
				// spawns.
				request.stream.selectKateStream(Language.currentLanguage.getTag
						((byte) -35), (short) 20952);
				TemporaryLocManager.spawns.put(request, id);
			}
		}
	}

	/**
	 * Encodes one byte per char, so the array is as long as the sequence and an empty sequence
	 * gives an empty array; a surrogate pair yields two '?' bytes.
	 */
	public static byte[] encodeCp1252(CharSequence text, byte i) {
		int length = text.length();
		byte[] bytes = new byte[length];
		for (int index = 0; index < length; index++) {
			char c = text.charAt(index);
			// Chars 1 to 127 and 160 to 255 keep their value, so 'é' (233) becomes byte -23. The
			// chain below covers the Windows-1252 characters at bytes 128 to 159, such as '€' to
			// -128. Bytes -127, -115, -113, -112 and -99 are never produced. Every unmatched char,
			// including char 0 and chars 128 to 159, becomes 63, the '?' byte.
			if (c > 0 && c < '\u0080' || c >= '\u00a0' && c <= '\u00ff')
				bytes[index] = (byte) c;
			else if (c == '\u20ac')
				bytes[index] = (byte) -128;
			else if ('\u201a' == c)
				bytes[index] = (byte) -126;
			else if ('\u0192' == c)
				bytes[index] = (byte) -125;
			else if ('\u201e' == c)
				bytes[index] = (byte) -124;
			else if (c == '\u2026')
				bytes[index] = (byte) -123;
			else if (c == '\u2020')
				bytes[index] = (byte) -122;
			else if ('\u2021' == c)
				bytes[index] = (byte) -121;
			else if ('\u02c6' == c)
				bytes[index] = (byte) -120;
			else if (c == '\u2030')
				bytes[index] = (byte) -119;
			else if ('\u0160' == c)
				bytes[index] = (byte) -118;
			else if ('\u2039' == c)
				bytes[index] = (byte) -117;
			else if (c == '\u0152')
				bytes[index] = (byte) -116;
			else if ('\u017d' == c)
				bytes[index] = (byte) -114;
			else if ('\u2018' == c)
				bytes[index] = (byte) -111;
			else if (c == '\u2019')
				bytes[index] = (byte) -110;
			else if (c == '\u201c')
				bytes[index] = (byte) -109;
			else if (c == '\u201d')
				bytes[index] = (byte) -108;
			else if (c == '\u2022')
				bytes[index] = (byte) -107;
			else if (c == '\u2013')
				bytes[index] = (byte) -106;
			else if ('\u2014' == c)
				bytes[index] = (byte) -105;
			else if (c == '\u02dc')
				bytes[index] = (byte) -104;
			else if (c == '\u2122')
				bytes[index] = (byte) -103;
			else if ('\u0161' == c)
				bytes[index] = (byte) -102;
			else if ('\u203a' == c)
				bytes[index] = (byte) -101;
			else if (c == '\u0153')
				bytes[index] = (byte) -100;
			else if ('\u017e' == c)
				bytes[index] = (byte) -98;
			else if (c == '\u0178')
				bytes[index] = (byte) -97;
			else
				bytes[index] = (byte) 63;
		}
		return bytes;
	}

	/**
	 * Builds a new thirteen-element array on each call, state0 to state12 in order, so a caller
	 * may modify it without affecting other callers.
	 */
	static CameraState[] getAllModes(int i) {
		return new CameraState[] { CameraState.state0, CameraState.state1, CameraState.state2,
				CameraState.state3, CameraState.state4, CameraState.state5,
				CameraState.state6, CameraState.state7, CameraState.state8,
				CameraState.state9, CameraState.state10, CameraState.state11,
				CameraState.state12 };
	}

	/**
	 * Returns ONE, ZERO, TWO in that order, so index 0 is ONE and index 1 is ZERO; a new array
	 * each call.
	 */
	public static Mode[] getAllCategories(int i) {
		return new Mode[] { Mode.ONE, Mode.ZERO, Mode.TWO };
	}
}
