/*
 * Holds one definition record: a model file id and two offsets, decoded from an opcode stream in
 * which opcode 1 sets the file id, opcode 2 sets both offsets, and 0 ends the record. The model
 * entry is fetched lazily through the owning DefinitionCache4, using its modelCache first and its
 * modelArchive on a miss. The same file also has static helpers: a TypeCode lookup, a
 * case-insensitive name check against the chat overlay renderers, a whole-file read and a script
 * handler.
 */
import java.io.File;

public class ObjectDefinition5 {
	int fileId;
	public int offsetY;
	public int offsetX;
	DefinitionCache4 cache;
	static Widget widget;

	/**
	 * Only a non-null entry is stored, so a missing model is looked up in the archive again on
	 * every call. getModel below follows the same steps.
	 */
	public synchronized ArchiveEntry getModelData(short i) {
		ArchiveEntry archiveEntry
			= (ArchiveEntry) cache.modelCache.get(-1616199521 * fileId);
		if (archiveEntry != null)
			return archiveEntry;
		archiveEntry = (ArchiveReader.loadEntry
				(cache.modelArchive, -1616199521 * fileId, 0));
		if (archiveEntry != null)
			cache.modelCache.store(archiveEntry, fileId * -1616199521);
		return archiveEntry;
	}

	// Reads opcodes until the terminating zero.
	void decode(PacketBuffer buffer, int i) {
		for (;;) {
			int opcode = buffer.readUnsignedByte(-1130636365);
			if (opcode == 0)
				break;
			decodeOpcode(buffer, opcode, -2074191003);
		}
	}

	void decodeOpcode(PacketBuffer buffer, int i, int dummy) {
		// Opcodes other than 1 and 2 read no bytes.
		if (i == 1)
			fileId = buffer.readSmartOrMinusOne(-1634704765) * -795452577;
		else if (i == 2) {
			offsetX = buffer.readUnsignedByte(-1130636365) * -149665225;
			offsetY = buffer.readUnsignedByte(-1130636365) * -1085466249;
		}
	}

	ObjectDefinition5() {
	}

	/**
	 * The same loop as decode, without the unused parameter.
	 */
	void decodeBody(PacketBuffer buffer) {
		for (;;) {
			int i = buffer.readUnsignedByte(-1130636365);
			if (i == 0)
				break;
			decodeOpcode(buffer, i, -2133294727);
		}
	}

	public synchronized ArchiveEntry getModel() {
		ArchiveEntry archiveEntry
			= (ArchiveEntry) cache.modelCache.get(-1616199521 * fileId);
		if (archiveEntry != null)
			return archiveEntry;
		archiveEntry = (ArchiveReader.loadEntry
				(cache.modelArchive, -1616199521 * fileId, 0));
		if (archiveEntry != null)
			cache.modelCache.store(archiveEntry, fileId * -1616199521);
		return archiveEntry;
	}

	/**
	 * Scans every TypeCode and returns the first whose scaled typeId equals i, or null if none
	 * matches.
	 */
	public static TypeCode findByIdentifier(int i, int dummy) {
		TypeCode[] typeCodes = SceneUtils.getAllValues((byte) -117);
		TypeCode[] values = typeCodes;
		for (int index = 0; index < values.length; index++) {
			TypeCode typeCode = values[index];
			if (i == typeCode.typeId * 312212245)
				return typeCode;
		}
		return null;
	}

	/**
	 * A null name returns false. Otherwise it matches either name of each overlay renderer,
	 * ignoring case.
	 */
	public static boolean isOnFriendList(String string, byte i) {
		if (string == null)
			return false;
		for (int index = 0;
		     index < 1288363451 * client.chatOverlayCount; index++) {
			ChatOverlayRenderer chatOverlayRenderer
				= client.chatOverlayRenderers[index];
			if (string.equalsIgnoreCase(chatOverlayRenderer.name))
				return true;
			if (string.equalsIgnoreCase(chatOverlayRenderer.secondaryName))
				return true;
		}
		return false;
	}

	public static byte[] readFileBytes(File file, byte i) {
		// The file length is cast to int and passed as the number of bytes to read.
		return FileBlock.readFileBytes(file, (int) file.length(),
					       2139172275);
	}

	static final void pushSizeValue(ScriptState scriptState, int i) {
		// Pops a definition id and pushes one int chosen from the item's flags.
		int definitionId
			= scriptState.intStack[((scriptState.intStackSize -=
						 1577301031)
					       * 2028895127)];
		ItemDefinition itemDefinition
			= ObjectLoaderHolder.objectDefinitionLoader.getDefinition(definitionId,
								    (byte) 27);
		int size;
		// The item's own alternate colour wins. Otherwise the palette colour is chosen by
		// hasLocalColor.
		if (itemDefinition.hasAltColor)
			size = itemDefinition.altColor * 721406109;
		else if (itemDefinition.hasLocalColor)
			size = -544110429 * DisplayDefaultsState.displayDefaults.width;
		else
			size = -1313897959 * DisplayDefaultsState.displayDefaults.height;
		scriptState.intStack[((scriptState.intStackSize += 1577301031)
				      * 2028895127) - 1]
			= size;
	}
}
