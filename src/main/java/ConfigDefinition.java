/**
 * getDefinition returns a definition from the 64-entry NodeCache when present, and otherwise
 * fetches bytes from loader with 0 and the id, so one of the four setters, which all write the
 * same field, must have run first. The bytes are read as one-byte opcodes ended by 0, each handed
 * to readOpcode, and opcodes outside 1 to 7 read nothing more. Opcode 1 reads a model id and
 * restores the default when it decodes to 65535, opcode 2 stores each size as the read value plus
 * one, and opcode 3 reads and drops a byte. A missing record still yields a default definition,
 * cached like a loaded one.
 */
public class ConfigDefinition {
	public int sizeX;
	static NodeCache cache = new NodeCache(64);
	static final int NO_VALUE = 0;
	public int modelId;
	public boolean flag7;
	public int sizeY;
	public int heightOffset;
	public int ambientLevel;
	public boolean flag6;
	static Archive loader;

	void readOpcodeSingle(PacketBuffer data, int opcode, int mods) {
		if (opcode == 1) {
			modelId = data.readUnsignedShort((byte) -3) * -1786748897;
			if (modelId * 1607932895 == 65535) {
				modelId = 1786748897;
			}
		} else if (2 == opcode) {
			sizeX = (data.readUnsignedShort((byte) -52) + 1) * 1601556651;
			sizeY = (data.readUnsignedShort((byte) -88) + 1) * 1227416465;
		} else if (3 == opcode)
			data.readRawByte(-263170637);
		else if (opcode == 4)
			heightOffset = data.readUnsignedByte(-1130636365) * -363466539;
		else if (5 == opcode) {
			ambientLevel = data.readUnsignedByte(-1130636365) * -594102513;
		} else if (6 == opcode) {
			flag6 = true;
		} else if (7 == opcode) {
			flag7 = true;
		}
	}

	void readOpcodes(PacketBuffer data, int id, int mods) {
		while (true) {
			int opcode = data.readUnsignedByte(-1130636365);
			if (opcode == 0) {
				break;
			}
			readOpcode(data, opcode, id, 2063349495);
		}
	}

	ConfigDefinition() {
		modelId = 1786748897;
		sizeX = -579589440;
		sizeY = 1245242432;
		heightOffset = -726933078;
		ambientLevel = -594102513;
		flag6 = false;
		flag7 = false;
	}

	public static void setLoaderPrimary(Archive archive) {
		loader = archive;
	}

	public static void setLoaderSecondary(Archive archive) {
		loader = archive;
	}

	public static void setLoaderTertiary(Archive archive) {
		loader = archive;
	}

	public static void setLoaderQuaternary(Archive archive) {
		loader = archive;
	}

	public static ConfigDefinition getDefinition(int id) {
		ConfigDefinition definition = (ConfigDefinition) cache.get(id);
		if (definition != null) {
			return definition;
		}
		byte[] dataBytes = loader.get(0, id, 2085600362);
		definition = new ConfigDefinition();
		if (dataBytes != null) {
			definition.readOpcodes(new PacketBuffer(dataBytes), id, -1196929809);
		}
		cache.store(definition, id);
		return definition;
	}

	void readOpcode(PacketBuffer data, int opcode, int id, int mods) {
		if (opcode == 1) {
			modelId = data.readUnsignedShort((byte) -57) * -1786748897;
			if (modelId * 1607932895 == 65535) {
				modelId = 1786748897;
			}
		} else if (2 == opcode) {
			sizeX = (data.readUnsignedShort((byte) -106) + 1) * 1601556651;
			sizeY = (data.readUnsignedShort((byte) -34) + 1) * 1227416465;
		} else if (3 == opcode)
			data.readRawByte(-1528156837);
		else if (opcode == 4)
			heightOffset = data.readUnsignedByte(-1130636365) * -363466539;
		else if (5 == opcode) {
			ambientLevel = data.readUnsignedByte(-1130636365) * -594102513;
		} else if (6 == opcode) {
			flag6 = true;
		} else if (7 == opcode) {
			flag7 = true;
		}
	}

	void readOpcodesAlt(PacketBuffer data, int id) {
		while (true) {
			int opcode = data.readUnsignedByte(-1130636365);
			if (opcode == 0) {
				break;
			}
			readOpcode(data, opcode, id, 2061043463);
		}
	}

	static final void pushPairedBytes(Widget widget, WidgetArray widgetArray, ScriptState script, int unused) {
		script.intStackSize -= -1140365234;
		int slot = 10;
		byte[] host = new byte[] { (byte) script.intStack[2028895127 * script.intStackSize] };
		byte[] port = new byte[] { (byte) script.intStack[(2028895127 * script.intStackSize) + 1] };
		BrowserLauncher.setCacheData(widget, slot, host, port, script, (byte) 0);
	}

	static final void pushActorSize(ScriptState script, int unused) {
		int scriptInput = script.intStack[(script.intStackSize -= 1577301031) * 2028895127];
		Widget widget = ArcSteeringResolver.getLoadedComponent(scriptInput, -1127864530);
		script.intStack[(script.intStackSize += 1577301031) * 2028895127 - 1] = widget.cachedRecordC * -2022008471;
	}

	public static int getDisplayMode(int unused) {
		return ColorSource.displayConfig.enabled ? 1 : 2;
	}
}
