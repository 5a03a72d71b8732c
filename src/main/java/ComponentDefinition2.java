/*
 * Reads a record of three strings and two lists of string pairs from a ByteReader, and holds
 * unrelated static helpers: reads from a PacketBuffer, setup and reset of the shared particle
 * state in EffectManager, two script operations on a ScriptState's stacks, and an ASCII
 * alphanumeric test. initState builds the emitter list that resetState walks, so initState must
 * run first.
 */
import java.util.Iterator;
import java.util.LinkedList;

public class ComponentDefinition2 {
	public String label;
	public String description;
	public String tooltip;
	public StringPair[] firstPairs;
	public StringPair[] secondPairs;

	/**
	 * The layout is three prefixed strings, then both pair counts, then all first pairs, then all
	 * second pairs, so both counts are read before any pair. A count of zero leaves the field null
	 * instead of an empty array. Example: counts 2 and 0 give a two-element firstPairs and a null
	 * secondPairs.
	 */
	void readFromBuffer(ByteReader reader, byte i) {
		label = reader.readPrefixedString((byte) 0);
		description = reader.readPrefixedString((byte) 0);
		tooltip = reader.readPrefixedString((byte) 0);
		int firstCount = reader.readReverseShort(-1651332225);
		int secondCount = reader.readReverseShort(1490590303);
		firstPairs = firstCount == 0 ? null : new StringPair[firstCount];
		secondPairs = secondCount == 0 ? null : new StringPair[secondCount];
		for (int index = 0; index < firstCount; index++) {
			firstPairs[index] = new StringPair();
			firstPairs[index].readStrings(reader, 1355689530);
		}
		for (int index = 0; index < secondCount; index++) {
			secondPairs[index] = new StringPair();
			secondPairs[index].readStrings(reader, -414872270);
		}
	}

	/**
	 * Reads the same layout as readFromBuffer; only the values passed to the reader differ.
	 */
	void readFromBufferAlt(ByteReader reader) {
		label = reader.readPrefixedString((byte) 0);
		description = reader.readPrefixedString((byte) 0);
		tooltip = reader.readPrefixedString((byte) 0);
		int firstCount = reader.readReverseShort(-1018045438);
		int secondCount = reader.readReverseShort(-1980835400);
		firstPairs = firstCount == 0 ? null : new StringPair[firstCount];
		secondPairs = secondCount == 0 ? null : new StringPair[secondCount];
		for (int index = 0; index < firstCount; index++) {
			firstPairs[index] = new StringPair();
			firstPairs[index].readStrings(reader, -1739093688);
		}
		for (int index = 0; index < secondCount; index++) {
			secondPairs[index] = new StringPair();
			secondPairs[index].readStrings(reader, 102375447);
		}
	}

	/**
	 * Reads the same layout as readFromBuffer.
	 */
	void readFromBufferLegacy(ByteReader reader) {
		label = reader.readPrefixedString((byte) 0);
		description = reader.readPrefixedString((byte) 0);
		tooltip = reader.readPrefixedString((byte) 0);
		int firstCount = reader.readReverseShort(413578666);
		int secondCount = reader.readReverseShort(761842544);
		firstPairs = firstCount == 0 ? null : new StringPair[firstCount];
		secondPairs = secondCount == 0 ? null : new StringPair[secondCount];
		for (int index = 0; index < firstCount; index++) {
			firstPairs[index] = new StringPair();
			firstPairs[index].readStrings(reader, -1688264607);
		}
		for (int index = 0; index < secondCount; index++) {
			secondPairs[index] = new StringPair();
			secondPairs[index].readStrings(reader, 1922734982);
		}
	}

	/**
	 * Delegates to TextDecoder with a length cap of 32767.
	 */
	public static String readName(PacketBuffer buffer, int i) {
		return TextDecoder.readLimitedString(buffer, 32767, 2084468943);
	}

	/**
	 * Swaps in a fresh eight-slot node table, zeroes the frame counter and resets every context in
	 * emitterList, which initState assigns.
	 */
	public static void resetState(int i) {
		EffectManager.nodeTable = new NodeHashTable(8);
		EffectManager.frameCounter = 0;
		for (Iterator iterator = EffectManager.emitterList.iterator(); iterator.hasNext();) {
			EmitterContext emitterContext = (EmitterContext) iterator.next();
			emitterContext.reset();
		}
	}

	/**
	 * Pops a string from the object stack; when popIntArray returns non-null, the last character
	 * is dropped before the string is parsed into the widget's listener arguments.
	 */
	static final void pushStringOp(Widget widget, WidgetArray widgetArray, ScriptState state, int i) {
		String string = (String) state.objectStack[-443336217 * (state.objectStackSize -= 1803340247)];
		if (ProgressBarRenderer.popIntArray(string, state, -1062250084) != null)
			string = string.substring(0, string.length() - 1);
		widget.listenerArgs = PlatformSettings.popScriptArguments(string, state, (byte) 4);
		widget.needsRefresh = true;
	}

	/**
	 * Throws unless the camera follows a TARGET path in mode0. Otherwise it pushes the horizontal
	 * angle of the current position minus the target, from x and z only, scaled and masked to
	 * 0..16383.
	 */
	static final void pushCameraAngle(ScriptState state, int i) {
		if (CameraState.camera.getPathTypeAt(-1727383602) != ChannelType.TARGET
				|| CameraState.camera
						.getMoveKindAt(382517777) != ClientMode.mode0)
			throw new RuntimeException();
		Vector3 currentVec = ((TargetSceneRenderer) CameraState.camera
				.getSolverAt(
						380813747))
						.getLastPosition((byte) 1);
		Vector3 targetVec = ((ModeATrailRenderer) CameraState.camera
				.getMotion(
						(short) 490))
						.getTarget((short) -31778);
		Vector3 clientAngle = Vector3.copyOf(currentVec);
		clientAngle.subtract(targetVec);
		float angle = ScriptOpHandler
				.getAngle(clientAngle.x, clientAngle.z, (byte) -6);
		state.intStack[2028895127 * (state.intStackSize += 1577301031) - 1] = (int) (angle
				* 2607.5945876176133) & 0x3fff;
	}

	/**
	 * Accepts only ASCII digits and letters; for example 'é' or '_' give false.
	 */
	public static boolean isAlphanumeric(char c, int i) {
		if ((c < '0' || c > '9') && (c < 'A' || c > 'Z') && (c < 'a' || c > 'z'))
			return false;
		return true;
	}

	/**
	 * Allocates a new emitter list and a 1024-slot particle pool, and sizes emitterContexts one
	 * larger than the bitmask entry for the current mode.
	 */
	public static void initState(Archive archive, int i) {
		EffectManager.pendingCount = 0;
		EffectManager.removedCount = 0;
		EffectManager.emitterList = new LinkedList<>();
		EffectManager.pool = new Particle[1024];
		ScriptHelpers.emitterContexts = new EmitterContext[BitmaskTables.bitmasks[-1406308259
				* EffectManager.mode] + 1];
		EffectManager.writeIndex = 0;
		EffectManager.evictIndex = 0;
		SceneSpawn.setCacheSource(archive, -2114567112);
		ItemSorter.setArchive(archive, -460452279);
	}

	/**
	 * Reads one integer and wraps it in a new CharEncoder.
	 */
	public static CharEncoder readBlock(PacketBuffer buffer, int i) {
		int value = buffer.readIntLeB(1097722201);
		return new CharEncoder(value);
	}

	ComponentDefinition2() {
	}
}
