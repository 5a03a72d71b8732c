/**
 * Decodes a compiled script from a PacketBuffer into per-instruction arrays. The constructor first
 * parses a trailer at the end of the buffer, which gives the instruction count, six local and
 * argument counts and a set of int-keyed tables. It then rewinds to read the name and loops from
 * just after it up to the code end. Each step reads a two-byte index into the OpcodeType list,
 * then that instruction's operand, which lands at the same index in intOperands, objectOperands or
 * both, while operandTypes holds its final type. References to other data become objects through
 * the ValueResolver passed in.
 */
public class ClientScript extends DualNode {

	public int intLocalCount;
	public int longArgCount;
	public String name;
	/**
	 * Sized to the trailer's instruction count, so entry i is the type of instruction i. A DYNAMIC
	 * entry is replaced by LONG or INT when the packed value is one of those.
	 */
	public OpcodeType[] operandTypes;
	/**
	 * Runs parallel to operandTypes and is allocated only when the first int operand is stored, so
	 * it stays null for a script with none.
	 */
	public int[] intOperands;
	public int stringLocalCount;
	public int longLocalCount;
	public ActionKind actionKind;
	public int stringArgCount;
	public int intArgCount;
	/**
	 * Also parallel to operandTypes and allocated lazily; it holds resolved references, boxed
	 * longs and interned strings.
	 */
	public Object[] objectOperands;
	/**
	 * Set first in the constructor, because operand decoding calls it for the INTERACTION and
	 * PAIRED_REF types.
	 */
	ValueResolver resolver;
	/**
	 * Holds one table per trailer table, each mapping an int key to an IntNode; it stays null when
	 * the trailer declares zero tables.
	 */
	public NodeHashTable[] nodeTables;

	/**
	 * Reads a two-byte index and returns that entry of array; an index past the end throws a
	 * RuntimeException with an empty message.
	 */
	OpcodeType readTypeFromArray(PacketBuffer buf, OpcodeType[] array, int index) {
		int opcode = buf.readUnsignedShort((byte) -61);
		OpcodeType arrayType;
		if (opcode >= 0 && opcode < array.length) {
			arrayType = array[opcode];
		} else {
			throw new RuntimeException("");
		}
		return arrayType;
	}

	int readHeader(PacketBuffer src) {
		// The header sits at the end of the buffer; its length is stored in the last two bytes.
		src.position = (src.data.length - 2) * -384389743;
		int trailerLength = src.readUnsignedShort((byte) -77);
		// Everything before the fixed trailer fields is code. For example, a 100-byte buffer whose
		// last two bytes hold 10 gives codeEnd = 100 - 2 - 10 - 16 = 72.
		int codeEnd = src.data.length - 2 - trailerLength - 16;
		src.position = codeEnd * -384389743;
		// The first trailer field is the instruction count, which is used only to size
		// operandTypes.
		int instructionCount = src.readIntLeB(1097722201);
		// Each count is kept as the read value times a fixed constant, not as the raw number.
		intLocalCount = src.readUnsignedShort((byte) -14) * 1043602355;
		stringLocalCount = src.readUnsignedShort((byte) -54) * 991210695;
		longLocalCount = src.readUnsignedShort((byte) -90) * -1846903665;
		intArgCount = src.readUnsignedShort((byte) -66) * 336817015;
		stringArgCount = src.readUnsignedShort((byte) -43) * 1872898513;
		longArgCount = src.readUnsignedShort((byte) -11) * 2059881623;
		// A zero count leaves nodeTables as it was.
		int tableCount = src.readUnsignedByte(-1130636365);
		if (tableCount > 0) {
			nodeTables = new NodeHashTable[tableCount];
			for (int tableIndex = 0; tableIndex < tableCount; tableIndex++) {
				int entryCount = src.readUnsignedShort((byte) -125);
				// Capacity comes from NamedNodeTable.nextPowerOfTwo of the entry count, so it is
				// fixed before any entry is stored.
				NodeHashTable nodeTable = (nodeTables[tableIndex] = new NodeHashTable(
						NamedNodeTable.nextPowerOfTwo(entryCount, (byte) 52)));
				// Each entry is two ints, read key first and then value.
				while (entryCount-- > 0) {
					int key = src.readIntLeB(1097722201);
					int value = src.readIntLeB(1097722201);
					nodeTable.storeNode(new IntNode(value), key);
				}
			}
		}
		// The rewind is needed because the name sits at the start of the buffer. After the name is
		// read, position points at the first instruction, which is where the constructor's loop
		// begins.
		src.position = 0;
		name = src.readNullableString((byte) 48);
		// Only the type array is created here; the operand arrays wait until an operand needs
		// them.
		operandTypes = new OpcodeType[instructionCount];
		// The caller uses this offset as the end bound for instruction decoding.
		return codeEnd;
	}

	/**
	 * Parses the trailer the same way readHeader does, and is the one the constructor calls; on
	 * return the buffer sits just past the name.
	 */
	int readHeaderAt(PacketBuffer src, int position) {
		src.position = (src.data.length - 2) * -384389743;
		int trailerLength = src.readUnsignedShort((byte) -29);
		int codeEnd = src.data.length - 2 - trailerLength - 16;
		src.position = codeEnd * -384389743;
		int instructionCount = src.readIntLeB(1097722201);
		intLocalCount = src.readUnsignedShort((byte) -78) * 1043602355;
		stringLocalCount = src.readUnsignedShort((byte) -9) * 991210695;
		longLocalCount = src.readUnsignedShort((byte) -41) * -1846903665;
		intArgCount = src.readUnsignedShort((byte) -12) * 336817015;
		stringArgCount = src.readUnsignedShort((byte) -76) * 1872898513;
		longArgCount = src.readUnsignedShort((byte) -80) * 2059881623;
		int tableCount = src.readUnsignedByte(-1130636365);
		if (tableCount > 0) {
			nodeTables = new NodeHashTable[tableCount];
			for (int tableIndex = 0; tableIndex < tableCount; tableIndex++) {
				int entryCount = src.readUnsignedShort((byte) -82);
				NodeHashTable nodeTable = (nodeTables[tableIndex] = new NodeHashTable(
						NamedNodeTable.nextPowerOfTwo(entryCount, (byte) 50)));
				while (entryCount-- > 0) {
					int key = src.readIntLeB(1097722201);
					int value = src.readIntLeB(1097722201);
					nodeTable.storeNode(new IntNode(value), key);
				}
			}
		}
		src.position = 0;
		name = src.readNullableString((byte) 62);
		operandTypes = new OpcodeType[instructionCount];
		return codeEnd;
	}

	/**
	 * Reads the operand for instruction position, whose opcode type has already been read. The
	 * type is written to operandTypes last so that the DYNAMIC branch can rewrite it first.
	 */
	void storeOperand(PacketBuffer src, int position, OpcodeType operandType,
			int type) {
		// Lazily created arrays take this length so that every instruction index fits.
		int operandCount = operandTypes.length;
		// An interaction operand is a mode byte, then a two-byte value id resolved with that mode,
		// then a trailing byte kept as the int operand.
		if (OpcodeType.INTERACTION_A == operandType
				|| operandType == OpcodeType.INTERACTION_B) {
			InteractionMode mode = (InteractionMode) ListEntry
					.findByIdentifier(
							InteractionMode.getAllModes(-674949741),
							src.readUnsignedByte(-1130636365), 670501426);
			int valueId = src.readUnsignedShort((byte) -82);
			if (objectOperands == null) {
				objectOperands = new Object[operandCount];
			}
			objectOperands[position] = resolver.resolveValueWithMode(mode,
					valueId, 1599214059);
			if (intOperands == null) {
				intOperands = new int[operandCount];
			}
			intOperands[position] = src.readUnsignedByte(-1130636365);
		} else if (operandType == OpcodeType.DYNAMIC) {
			DataType packedType = (DataType) ListEntry
					.findByIdentifier(DataType.valuesFor(-1407501391),
							src.readUnsignedByte(-1130636365), -916667236);
			// The type code is scaled by a fixed constant before the switch; 0, 2 and 3 are the
			// only accepted results, and any other value throws.
			switch (packedType.typeCode * 1933113711) {
			case 0:
				if (objectOperands == null) {
					objectOperands = new Object[operandCount];
				}
				// A long is boxed into the object array, and the slot's type is rewritten to LONG.
				operandType = OpcodeType.LONG;
				objectOperands[position] = src.readLongBig(-632719445);
				break;
			case 2:
				if (objectOperands == null) {
					objectOperands = new Object[operandCount];
				}
				// The string is interned so that equal strings share one instance; the slot keeps
				// the DYNAMIC type.
				objectOperands[position] = src.readCString(-917581443).intern();
				break;
			case 3:
				if (intOperands == null) {
					intOperands = new int[operandCount];
				}
				// An int goes to the int array, and the slot's type becomes INT.
				operandType = OpcodeType.INT;
				intOperands[position] = src.readIntLeB(1097722201);
				break;
			default:
				throw new RuntimeException();
			}
		} else if (OpcodeType.PAIRED_REF_A == operandType
				|| operandType == OpcodeType.PAIRED_REF_B) {
			// A paired reference is a two-byte id resolved without a mode, then a byte kept as the
			// int operand.
			int valueId = src.readUnsignedShort((byte) -22);
			if (objectOperands == null) {
				objectOperands = new Object[operandCount];
			}
			objectOperands[position] = resolver.resolveValue(valueId,
					-1089804126);
			if (intOperands == null) {
				intOperands = new int[operandCount];
			}
			intOperands[position] = src.readUnsignedByte(-1130636365);
		} else {
			if (intOperands == null) {
				intOperands = new int[operandCount];
			}
			// Any other type reads one int when isWide is set, and a single unsigned byte
			// otherwise.
			if (operandType.isWide) {
				intOperands[position] = src.readIntLeB(1097722201);
			} else {
				intOperands[position] = src.readUnsignedByte(-1130636365);
			}
		}
		operandTypes[position] = operandType;
	}

	/**
	 * Performs the same range-checked two-byte lookup as readTypeFromArray.
	 */
	OpcodeType readOperandType(PacketBuffer buf, OpcodeType[] array) {
		int opcode = buf.readUnsignedShort((byte) -113);
		OpcodeType arrayType;
		if (opcode >= 0 && opcode < array.length) {
			arrayType = array[opcode];
		} else {
			throw new RuntimeException("");
		}
		return arrayType;
	}

	OpcodeType readLocalType(PacketBuffer buf, OpcodeType[] array) {
		int opcode = buf.readUnsignedShort((byte) -66);
		OpcodeType arrayType;
		if (opcode >= 0 && opcode < array.length) {
			arrayType = array[opcode];
		} else {
			throw new RuntimeException("");
		}
		return arrayType;
	}

	OpcodeType readReturnType(PacketBuffer buf, OpcodeType[] array) {
		int opcode = buf.readUnsignedShort((byte) 0);
		OpcodeType arrayType;
		if (opcode >= 0 && opcode < array.length) {
			arrayType = array[opcode];
		} else {
			throw new RuntimeException("");
		}
		return arrayType;
	}

	/**
	 * Decodes one operand by the same rules as storeOperand, including lazy array creation and the
	 * DYNAMIC type rewrite.
	 */
	void storeOperandOfType(PacketBuffer src, int position,
			OpcodeType operandType) {
		int operandCount = operandTypes.length;
		if (OpcodeType.INTERACTION_A == operandType
				|| operandType == OpcodeType.INTERACTION_B) {
			InteractionMode mode = (InteractionMode) ListEntry
					.findByIdentifier(
							InteractionMode.getAllModes(1978931962),
							src.readUnsignedByte(-1130636365), 592205389);
			int valueId = src.readUnsignedShort((byte) -1);
			if (objectOperands == null) {
				objectOperands = new Object[operandCount];
			}
			objectOperands[position] = resolver.resolveValueWithMode(mode,
					valueId, 1599214059);
			if (intOperands == null) {
				intOperands = new int[operandCount];
			}
			intOperands[position] = src.readUnsignedByte(-1130636365);
		} else if (operandType == OpcodeType.DYNAMIC) {
			DataType packedType = (DataType) ListEntry
					.findByIdentifier(DataType.valuesFor(-1187038153),
							src.readUnsignedByte(-1130636365), -670234209);
			switch (packedType.typeCode * 1933113711) {
			case 0:
				if (objectOperands == null) {
					objectOperands = new Object[operandCount];
				}
				operandType = OpcodeType.LONG;
				objectOperands[position] = src.readLongBig(-632719445);
				break;
			case 2:
				if (objectOperands == null) {
					objectOperands = new Object[operandCount];
				}
				objectOperands[position] = src.readCString(1692680911)
						.intern();
				break;
			case 3:
				if (intOperands == null) {
					intOperands = new int[operandCount];
				}
				operandType = OpcodeType.INT;
				intOperands[position] = src.readIntLeB(1097722201);
				break;
			default:
				throw new RuntimeException();
			}
		} else if (OpcodeType.PAIRED_REF_A == operandType
				|| operandType == OpcodeType.PAIRED_REF_B) {
			int valueId = src.readUnsignedShort((byte) -10);
			if (objectOperands == null) {
				objectOperands = new Object[operandCount];
			}
			objectOperands[position] = resolver.resolveValue(valueId,
					-2010652343);
			if (intOperands == null) {
				intOperands = new int[operandCount];
			}
			intOperands[position] = src.readUnsignedByte(-1130636365);
		} else {
			if (intOperands == null) {
				intOperands = new int[operandCount];
			}
			if (operandType.isWide) {
				intOperands[position] = src.readIntLeB(1097722201);
			} else {
				intOperands[position] = src.readUnsignedByte(-1130636365);
			}
		}
		operandTypes[position] = operandType;
	}

	/**
	 * Reads a two-byte index and returns that entry, throwing when the index falls outside the
	 * array.
	 */
	OpcodeType readArgType(PacketBuffer src, OpcodeType[] arrayTypes) {
		int index = src.readUnsignedShort((byte) -88);
		OpcodeType result;
		if (index < 0 || index >= arrayTypes.length) {
			throw new RuntimeException("");
		}
		result = arrayTypes[index];
		return result;
	}

	OpcodeType readSlotType(PacketBuffer buf, OpcodeType[] mappings) {
		int index = buf.readUnsignedShort((byte) -46);
		OpcodeType type;
		if (index < 0 || index >= mappings.length) {
			throw new RuntimeException("");
		}
		type = mappings[index];
		return type;
	}

	public ClientScript(PacketBuffer src, ValueResolver resolver) {
		this.resolver = resolver;
		// Parses the trailer and leaves the buffer just past the name; the returned offset bounds
		// the loop.
		int listEndPos = readHeaderAt(src, -546885400);
		int currentIndex = 0;
		// Each opcode index read from the stream selects an entry from this list.
		OpcodeType[] allTypes = SettingValueProvider.getAllDefinitions(1704721418);
		// Position is compared in its scaled form against codeEnd, so decoding stops once the code
		// bytes are used up. The trailer's instruction count must be at least the number of
		// encoded instructions, or operandTypes overflows.
		while (-1961774223 * src.position < listEndPos) {
			OpcodeType entryType = readTypeFromArray(src, allTypes, 985701533);
			storeOperand(src, currentIndex, entryType, 2028895127);
			// The index advances once per instruction, keeping the operand arrays aligned with
			// instruction order.
			currentIndex++;
		}
	}

	/**
	 * Decodes an operand exactly as storeOperand does.
	 */
	void storeTypedOperand(PacketBuffer src, int position,
			OpcodeType operandType) {
		int operandCount = operandTypes.length;
		if (OpcodeType.INTERACTION_A == operandType
				|| operandType == OpcodeType.INTERACTION_B) {
			InteractionMode mode = (InteractionMode) ListEntry
					.findByIdentifier(
							InteractionMode.getAllModes(115816631),
							src.readUnsignedByte(-1130636365), -773143900);
			int valueId = src.readUnsignedShort((byte) -2);
			if (objectOperands == null) {
				objectOperands = new Object[operandCount];
			}
			objectOperands[position] = resolver.resolveValueWithMode(mode,
					valueId, 1599214059);
			if (intOperands == null) {
				intOperands = new int[operandCount];
			}
			intOperands[position] = src.readUnsignedByte(-1130636365);
		} else if (operandType == OpcodeType.DYNAMIC) {
			DataType packedType = (DataType) ListEntry
					.findByIdentifier(DataType.valuesFor(-760144519),
							src.readUnsignedByte(-1130636365), 160365134);
			switch (packedType.typeCode * 1933113711) {
			case 0:
				if (objectOperands == null) {
					objectOperands = new Object[operandCount];
				}
				operandType = OpcodeType.LONG;
				objectOperands[position] = src.readLongBig(-632719445);
				break;
			case 2:
				if (objectOperands == null) {
					objectOperands = new Object[operandCount];
				}
				objectOperands[position] = src.readCString(-850216423)
						.intern();
				break;
			case 3:
				if (intOperands == null) {
					intOperands = new int[operandCount];
				}
				operandType = OpcodeType.INT;
				intOperands[position] = src.readIntLeB(1097722201);
				break;
			default:
				throw new RuntimeException();
			}
		} else if (OpcodeType.PAIRED_REF_A == operandType
				|| operandType == OpcodeType.PAIRED_REF_B) {
			int valueId = src.readUnsignedShort((byte) -81);
			if (objectOperands == null) {
				objectOperands = new Object[operandCount];
			}
			objectOperands[position] = resolver.resolveValue(valueId,
					829661705);
			if (intOperands == null) {
				intOperands = new int[operandCount];
			}
			intOperands[position] = src.readUnsignedByte(-1130636365);
		} else {
			if (intOperands == null) {
				intOperands = new int[operandCount];
			}
			if (operandType.isWide) {
				intOperands[position] = src.readIntLeB(1097722201);
			} else {
				intOperands[position] = src.readUnsignedByte(-1130636365);
			}
		}
		operandTypes[position] = operandType;
	}

	// The int table is the int operand array, the only int array the script holds.
	int[] getIntTable(byte unused) {
		// Returns null when no instruction stored an int operand, since the array is created
		// lazily.
		return intOperands;
	}
}
