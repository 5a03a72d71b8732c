/**
 * Holds the properties of one scenic definition, decoded from a byte stream in which each opcode
 * byte is followed by its own operands and a zero byte ends the stream. The constructor fetches
 * the raw bytes from an archive and decodes them with readOpcodesWithIndex. The other four parsers
 * match the same opcodes with the same operand layouts and take a buffer directly. Most numeric
 * fields are stored multiplied by a fixed constant and read back through another. Static helpers
 * work on a script state's stacks, schedule an update, and hand out nodes from a shared pool.
 */
public class ScenicDefinition {

	public int animationId = -542426140;
	public int contourHeight = -828562388;
	public int scaleY = -1623457165;
	public int modelId = 1787723513;
	public int translateX = 332651901;
	public int translateY = 1588098579;
	static final int ROTATION_COUNT = 4;
	static final int LEVEL_COUNT = 7;
	/**
	 * pointX and pointY are parallel arrays of equal length. They stay null until opcode 1 or 3,
	 * or the default fill at the end of parsing, allocates them, so after any parser returns both
	 * are non-null.
	 */
	public int pointX[] = null;
	public int pointY[] = null;
	static final int FACE_COUNT = 4;
	public int offsetX = 2101490941;
	public int offsetY = -1389075833;
	public int animationFrame = -1320852665;
	public int mapIconId = 905640832;
	public int lightness = 449071611;
	public int fogColor = 1834813696;
	/**
	 * hasShadow, blocksPath and clipped start true and are only turned off, by opcodes 4, 8 and
	 * 10; no opcode sets them back to true.
	 */
	public boolean hasShadow = true;
	/**
	 * Filled only by opcode 7 as a 10 by 4 grid of type ids; null until then.
	 */
	public short[][] tileTypes;
	/**
	 * Same 10 by 4 grid as tileTypes, but each cell holds a variable-length list whose length
	 * comes from the stream.
	 */
	public short[][][] tileOverlays;
	public boolean blocksPath = true;
	public int ambientSoundId = 1280373826;
	public boolean clipped = true;
	/**
	 * Defaults to false, and only opcode 16 sets it.
	 */
	public boolean hidden;
	/**
	 * Holds the point count in scaled form: opcode 3 sets it from a byte, and each four-point
	 * allocation resets it to this initial value.
	 */
	public int entryCount = 272478228;
	static final int SLOT_COUNT = 4;

	/**
	 * Reads opcodes until a zero byte and sets the field each one names; fields the stream does
	 * not mention keep their current values, so running this on a filled instance only overwrites
	 * what the stream carries. Opcodes above 19 match no branch and consume no operand bytes, so
	 * the next byte is taken as an opcode.
	 */
	void readOpcodes(PacketBuffer buffer) {
		// Records whether opcode 1 appeared; this decides whether default points are written after
		// the loop.
		boolean hasPoints = false;
		while (true) {
			int opcode = buffer.readUnsignedByte(-1130636365);
			if (opcode == 0)
				break;
			// The number of point pairs read is the current array length, so a preceding opcode 3
			// sets how many pairs follow; without it, 4 pairs are read. Each pair is x then y,
			// interleaved.
			if (opcode == 1) {
				if (pointX == null) {
					entryCount = 272478228;
					pointX = new int[4];
					pointY = new int[4];
				}
				for (int point = 0; point < pointX.length; point++) {
					pointX[point] = buffer.readSignedShortA((byte) 0);
					pointY[point] = buffer.readSignedShortA((byte) 0);
				}
				hasPoints = true;
			} else if (opcode == 2)
				modelId = buffer.readSmartOrMinusOne(718550088)
						* -1787723513;
			else if (opcode == 3) {
				// Replaces both arrays with fresh zero-filled ones of the derived length,
				// discarding points read earlier. If this comes after opcode 1, hasPoints stays
				// true, so the zeros are kept and no defaults are written; the order of opcodes 1
				// and 3 therefore matters.
				entryCount = buffer.readUnsignedByte(-1130636365)
						* -1005622267;
				pointX = new int[-128679731 * entryCount];
				pointY = new int[-128679731 * entryCount];
			} else if (opcode == 4)
				hasShadow = false;
			else if (5 == opcode)
				translateX = buffer.readMedium((short) 19121) * -332651901;
			else if (6 == opcode)
				translateY = buffer.readMedium((short) 12218) * -1588098579;
			else if (opcode == 7) {
				// The grid is read row by row. Each cell is an unsigned short type id, then an
				// unsigned short count, then that many unsigned short overlay ids.
				tileTypes = new short[10][4];
				tileOverlays = new short[10][4][];
				for (int type = 0; type < 10; type++) {
					for (int slot = 0; slot < 4; slot++) {
						int typeId = buffer.readUnsignedShort((byte) -120);
						// 65535 marks "none" and becomes -1. Other values above 32767 wrap
						// negative when narrowed to short, so a reader must mask with 0xFFFF to
						// get them back.
						if (65535 == typeId)
							typeId = -1;
						tileTypes[type][slot] = (short) typeId;
						int overlayCount = buffer.readUnsignedShort((byte) -99);
						// A count of zero gives an empty array, not null, so every cell is
						// non-null once opcode 7 has run.
						tileOverlays[type][slot] = new short[overlayCount];
						for (int overlay = 0; overlay < overlayCount; overlay++) {
							int overlayId = buffer.readUnsignedShort((byte) -122);
							if (65535 == overlayId)
								overlayId = -1;
							tileOverlays[type][slot][overlay] = (short) overlayId;
						}
					}
				}
			} else if (8 == opcode)
				blocksPath = false;
			else if (9 == opcode)
				ambientSoundId = buffer.readUnsignedByte(-1130636365)
						* -1507296735;
			else if (opcode == 10)
				clipped = false;
			else if (11 == opcode)
				animationFrame = buffer.readUnsignedByte(-1130636365) * -1871939987;
			else if (opcode == 12) {
				// The x operand comes before the y operand; swapping the reads would shift every
				// later operand in the stream.
				offsetX = buffer.readUnsignedShort((byte) -58) * -2101490941;
				offsetY = buffer.readUnsignedShort((byte) -115) * 1389075833;
			} else if (opcode == 13)
				contourHeight = buffer.readUnsignedByte(-1130636365)
						* -1280882421;
			else if (14 == opcode)
				animationId = buffer.readUnsignedByte(-1130636365)
						* 938135289;
			else if (15 == opcode)
				scaleY = buffer.readUnsignedByte(-1130636365) * 995211061;
			else if (16 == opcode)
				hidden = true;
			else if (17 == opcode)
				fogColor = buffer.readIntLeB(1097722201) * 1166648055;
			else if (18 == opcode)
				lightness = buffer.readIntLeB(1097722201) * -365185531;
			else if (19 == opcode)
				mapIconId = buffer.readIntLeB(1097722201)
						* -1580458999;
		}
		// no point data read: fill in the default points
		if (!hasPoints) {
			// Arrays already sized by opcode 3 keep their length; otherwise four entries are
			// created.
			if (pointX == null) {
				entryCount = 272478228;
				pointX = new int[4];
				pointY = new int[4];
			}
			// Default layout: every x is zero and y rises by 20 per point, so four points give y
			// values 0, 20, 40 and 60. If opcode 3 read a count of 0, the derived length is 0 and
			// the arrays stay empty.
			for (int i1 = 0; i1 < pointX.length; i1++) {
				pointX[i1] = 0;
				pointY[i1] = i1 * 20;
			}
		}
	}

	/**
	 * Constructor's parser: its opcode table and operand layouts match readOpcodes, so the same
	 * bytes give the same fields.
	 */
	void readOpcodesWithIndex(PacketBuffer buffer, int i) {
		boolean hasPoints = false;
		while (true) {
			int opcode = buffer.readUnsignedByte(-1130636365);
			if (opcode == 0)
				break;
			// The point count again comes from any earlier opcode 3; otherwise both arrays are
			// created with four entries before the pairs are read.
			if (opcode == 1) {
				if (pointX == null) {
					entryCount = 272478228;
					pointX = new int[4];
					pointY = new int[4];
				}
				for (int point = 0; point < pointX.length; point++) {
					pointX[point] = buffer.readSignedShortA((byte) 0);
					pointY[point] = buffer.readSignedShortA((byte) 0);
				}
				hasPoints = true;
			} else if (opcode == 2)
				modelId = buffer.readSmartOrMinusOne(-1474939139)
						* -1787723513;
			else if (opcode == 3) {
				// The byte count is kept scaled in entryCount, and the array length is derived
				// from it through a second multiplier.
				entryCount = buffer.readUnsignedByte(-1130636365)
						* -1005622267;
				pointX = new int[-128679731 * entryCount];
				pointY = new int[-128679731 * entryCount];
			} else if (opcode == 4)
				hasShadow = false;
			else if (5 == opcode)
				translateX = buffer.readMedium((short) 11902) * -332651901;
			else if (6 == opcode)
				translateY = buffer.readMedium((short) 4453) * -1588098579;
			else if (opcode == 7) {
				// Consumes 40 type ids plus a counted overlay list for each of them, so a wrong
				// count here misaligns everything read after it.
				tileTypes = new short[10][4];
				tileOverlays = new short[10][4][];
				for (int type = 0; type < 10; type++) {
					for (int slot = 0; slot < 4; slot++) {
						int typeId = buffer.readUnsignedShort((byte) -50);
						if (65535 == typeId)
							typeId = -1;
						tileTypes[type][slot] = (short) typeId;
						int overlayCount = buffer.readUnsignedShort((byte) -50);
						tileOverlays[type][slot] = new short[overlayCount];
						for (int overlay = 0; overlay < overlayCount; overlay++) {
							int overlayId = buffer.readUnsignedShort((byte) -67);
							if (65535 == overlayId)
								overlayId = -1;
							tileOverlays[type][slot][overlay] = (short) overlayId;
						}
					}
				}
			} else if (8 == opcode)
				blocksPath = false;
			else if (9 == opcode)
				ambientSoundId = buffer.readUnsignedByte(-1130636365)
						* -1507296735;
			else if (opcode == 10)
				clipped = false;
			else if (11 == opcode)
				animationFrame = buffer.readUnsignedByte(-1130636365) * -1871939987;
			else if (opcode == 12) {
				offsetX = buffer.readUnsignedShort((byte) -57) * -2101490941;
				offsetY = buffer.readUnsignedShort((byte) -84) * 1389075833;
			} else if (opcode == 13)
				contourHeight = buffer.readUnsignedByte(-1130636365)
						* -1280882421;
			else if (14 == opcode)
				animationId = buffer.readUnsignedByte(-1130636365)
						* 938135289;
			else if (15 == opcode)
				scaleY = buffer.readUnsignedByte(-1130636365) * 995211061;
			else if (16 == opcode)
				hidden = true;
			else if (17 == opcode)
				fogColor = buffer.readIntLeB(1097722201) * 1166648055;
			else if (18 == opcode)
				lightness = buffer.readIntLeB(1097722201) * -365185531;
			else if (19 == opcode)
				mapIconId = buffer.readIntLeB(1097722201) * -1580458999;
		}
		// no point data read: fill in the default points
		if (!hasPoints) {
			if (pointX == null) {
				entryCount = 272478228;
				pointX = new int[4];
				pointY = new int[4];
			}
			// Same default as readOpcodes: x is 0, and y is 0, 20, 40, 60 for four points.
			for (int i15 = 0; i15 < pointX.length; i15++) {
				pointX[i15] = 0;
				pointY[i15] = i15 * 20;
			}
		}
	}

	/**
	 * Field initialisers run before this body, so every default is in place before parsing starts.
	 * The archive file is selected by the scenic category's ordinal, scaled before the lookup.
	 */
	public ScenicDefinition(Archive archive) {
		byte[] data = archive
				.getFileData(
						-168396725 * ObjectCategory.SCENIC.ordinal,
						2028895127);
		// Parsing stops at the first zero opcode byte; any bytes after it in the file are left
		// unread.
		readOpcodesWithIndex(new PacketBuffer(data), -2052333050);
	}

	/**
	 * Another parser with the same opcode table and default-point fill as readOpcodes; only the
	 * extra arguments passed to the buffer reads differ.
	 */
	void readOpcodesV2(PacketBuffer buffer) {
		boolean hasPoints = false;
		while (true) {
			int opcode = buffer.readUnsignedByte(-1130636365);
			if (opcode == 0)
				break;
			if (opcode == 1) {
				if (pointX == null) {
					entryCount = 272478228;
					pointX = new int[4];
					pointY = new int[4];
				}
				for (int point = 0; point < pointX.length; point++) {
					pointX[point] = buffer.readSignedShortA((byte) 0);
					pointY[point] = buffer.readSignedShortA((byte) 0);
				}
				hasPoints = true;
			} else if (opcode == 2)
				modelId = buffer.readSmartOrMinusOne(303737535)
						* -1787723513;
			else if (opcode == 3) {
				entryCount = buffer.readUnsignedByte(-1130636365)
						* -1005622267;
				// As in the other parsers, this discards any earlier opcode 1 points and leaves
				// zero-filled arrays.
				pointX = new int[-128679731 * entryCount];
				pointY = new int[-128679731 * entryCount];
			} else if (opcode == 4)
				hasShadow = false;
			else if (5 == opcode)
				translateX = buffer.readMedium((short) 9161) * -332651901;
			else if (6 == opcode)
				translateY = buffer.readMedium((short) 19527) * -1588098579;
			else if (opcode == 7) {
				tileTypes = new short[10][4];
				tileOverlays = new short[10][4][];
				for (int type = 0; type < 10; type++) {
					for (int slot = 0; slot < 4; slot++) {
						int typeId = buffer.readUnsignedShort((byte) -70);
						if (65535 == typeId)
							typeId = -1;
						tileTypes[type][slot] = (short) typeId;
						int overlayCount = buffer.readUnsignedShort((byte) 0);
						tileOverlays[type][slot] = new short[overlayCount];
						for (int overlay = 0; overlay < overlayCount; overlay++) {
							int overlayId = buffer.readUnsignedShort((byte) -108);
							if (65535 == overlayId)
								overlayId = -1;
							tileOverlays[type][slot][overlay] = (short) overlayId;
						}
					}
				}
			} else if (8 == opcode)
				blocksPath = false;
			else if (9 == opcode)
				ambientSoundId = buffer.readUnsignedByte(-1130636365)
						* -1507296735;
			else if (opcode == 10)
				clipped = false;
			else if (11 == opcode)
				animationFrame = buffer.readUnsignedByte(-1130636365) * -1871939987;
			else if (opcode == 12) {
				offsetX = buffer.readUnsignedShort((byte) -121) * -2101490941;
				offsetY = buffer.readUnsignedShort((byte) -31) * 1389075833;
			} else if (opcode == 13)
				contourHeight = buffer.readUnsignedByte(-1130636365)
						* -1280882421;
			else if (14 == opcode)
				animationId = buffer.readUnsignedByte(-1130636365)
						* 938135289;
			else if (15 == opcode)
				scaleY = buffer.readUnsignedByte(-1130636365) * 995211061;
			else if (16 == opcode)
				hidden = true;
			else if (17 == opcode)
				fogColor = buffer.readIntLeB(1097722201) * 1166648055;
			else if (18 == opcode)
				lightness = buffer.readIntLeB(1097722201) * -365185531;
			else if (19 == opcode)
				mapIconId = buffer.readIntLeB(1097722201) * -1580458999;
		}
		// no point data read: fill in the default points
		if (!hasPoints) {
			if (pointX == null) {
				entryCount = 272478228;
				pointX = new int[4];
				pointY = new int[4];
			}
			for (int i1 = 0; i1 < pointX.length; i1++) {
				pointX[i1] = 0;
				pointY[i1] = i1 * 20;
			}
		}
	}

	/**
	 * Parser with the same opcode handling as readOpcodes, including overwriting only the fields
	 * the stream names.
	 */
	void readOpcodesV3(PacketBuffer buffer) {
		boolean hasPoints = false;
		while (true) {
			int opcode = buffer.readUnsignedByte(-1130636365);
			if (opcode == 0)
				break;
			if (opcode == 1) {
				if (pointX == null) {
					entryCount = 272478228;
					pointX = new int[4];
					pointY = new int[4];
				}
				for (int point = 0; point < pointX.length; point++) {
					pointX[point] = buffer.readSignedShortA((byte) 0);
					pointY[point] = buffer.readSignedShortA((byte) 0);
				}
				hasPoints = true;
			} else if (opcode == 2)
				modelId = buffer.readSmartOrMinusOne(-303458800)
						* -1787723513;
			else if (opcode == 3) {
				entryCount = buffer.readUnsignedByte(-1130636365)
						* -1005622267;
				pointX = new int[-128679731 * entryCount];
				pointY = new int[-128679731 * entryCount];
			} else if (opcode == 4)
				hasShadow = false;
			else if (5 == opcode)
				translateX = buffer.readMedium((short) 5320) * -332651901;
			else if (6 == opcode)
				translateY = buffer.readMedium((short) 8915) * -1588098579;
			else if (opcode == 7) {
				tileTypes = new short[10][4];
				tileOverlays = new short[10][4][];
				for (int type = 0; type < 10; type++) {
					for (int slot = 0; slot < 4; slot++) {
						// 65535 becomes -1 before narrowing, matching the other parsers.
						int typeId = buffer.readUnsignedShort((byte) -29);
						if (65535 == typeId)
							typeId = -1;
						tileTypes[type][slot] = (short) typeId;
						int overlayCount = buffer.readUnsignedShort((byte) -42);
						tileOverlays[type][slot] = new short[overlayCount];
						for (int overlay = 0; overlay < overlayCount; overlay++) {
							int overlayId = buffer.readUnsignedShort((byte) -81);
							if (65535 == overlayId)
								overlayId = -1;
							tileOverlays[type][slot][overlay] = (short) overlayId;
						}
					}
				}
			} else if (8 == opcode)
				blocksPath = false;
			else if (9 == opcode)
				ambientSoundId = buffer.readUnsignedByte(-1130636365)
						* -1507296735;
			else if (opcode == 10)
				clipped = false;
			else if (11 == opcode)
				animationFrame = buffer.readUnsignedByte(-1130636365) * -1871939987;
			else if (opcode == 12) {
				offsetX = buffer.readUnsignedShort((byte) -7) * -2101490941;
				offsetY = buffer.readUnsignedShort((byte) -28) * 1389075833;
			} else if (opcode == 13)
				contourHeight = buffer.readUnsignedByte(-1130636365)
						* -1280882421;
			else if (14 == opcode)
				animationId = buffer.readUnsignedByte(-1130636365)
						* 938135289;
			else if (15 == opcode)
				scaleY = buffer.readUnsignedByte(-1130636365) * 995211061;
			else if (16 == opcode)
				hidden = true;
			else if (17 == opcode)
				fogColor = buffer.readIntLeB(1097722201) * 1166648055;
			else if (18 == opcode)
				lightness = buffer.readIntLeB(1097722201) * -365185531;
			else if (19 == opcode)
				mapIconId = buffer.readIntLeB(1097722201) * -1580458999;
		}
		// no point data read: fill in the default points
		if (!hasPoints) {
			if (pointX == null) {
				entryCount = 272478228;
				pointX = new int[4];
				pointY = new int[4];
			}
			for (int i1 = 0; i1 < pointX.length; i1++) {
				pointX[i1] = 0;
				pointY[i1] = i1 * 20;
			}
		}
	}

	/**
	 * Parser with the same opcode handling as readOpcodes; a missing opcode 1 again yields the 0,
	 * 20, 40, 60 default column.
	 */
	void readOpcodesV4(PacketBuffer buffer) {
		boolean hasPoints = false;
		while (true) {
			int opcode = buffer.readUnsignedByte(-1130636365);
			if (opcode == 0)
				break;
			if (opcode == 1) {
				if (pointX == null) {
					entryCount = 272478228;
					pointX = new int[4];
					pointY = new int[4];
				}
				for (int point = 0; point < pointX.length; point++) {
					pointX[point] = buffer.readSignedShortA((byte) 0);
					pointY[point] = buffer.readSignedShortA((byte) 0);
				}
				hasPoints = true;
			} else if (opcode == 2)
				modelId = buffer.readSmartOrMinusOne(331748102)
						* -1787723513;
			else if (opcode == 3) {
				entryCount = buffer.readUnsignedByte(-1130636365)
						* -1005622267;
				pointX = new int[-128679731 * entryCount];
				pointY = new int[-128679731 * entryCount];
			} else if (opcode == 4)
				hasShadow = false;
			else if (5 == opcode)
				translateX = buffer.readMedium((short) 29735) * -332651901;
			else if (6 == opcode)
				translateY = buffer.readMedium((short) 24242) * -1588098579;
			else if (opcode == 7) {
				tileTypes = new short[10][4];
				tileOverlays = new short[10][4][];
				for (int type = 0; type < 10; type++) {
					for (int slot = 0; slot < 4; slot++) {
						int typeId = buffer.readUnsignedShort((byte) -28);
						if (65535 == typeId)
							typeId = -1;
						tileTypes[type][slot] = (short) typeId;
						// The overlay count is unsigned, so it can be anywhere from 0 to 65535,
						// and it sizes the cell's array directly.
						int overlayCount = buffer.readUnsignedShort((byte) -94);
						tileOverlays[type][slot] = new short[overlayCount];
						for (int overlay = 0; overlay < overlayCount; overlay++) {
							int overlayId = buffer.readUnsignedShort((byte) -46);
							if (65535 == overlayId)
								overlayId = -1;
							tileOverlays[type][slot][overlay] = (short) overlayId;
						}
					}
				}
			} else if (8 == opcode)
				blocksPath = false;
			else if (9 == opcode)
				ambientSoundId = buffer.readUnsignedByte(-1130636365)
						* -1507296735;
			else if (opcode == 10)
				clipped = false;
			else if (11 == opcode)
				animationFrame = buffer.readUnsignedByte(-1130636365) * -1871939987;
			else if (opcode == 12) {
				offsetX = buffer.readUnsignedShort((byte) -12) * -2101490941;
				offsetY = buffer.readUnsignedShort((byte) -71) * 1389075833;
			} else if (opcode == 13)
				contourHeight = buffer.readUnsignedByte(-1130636365)
						* -1280882421;
			else if (14 == opcode)
				animationId = buffer.readUnsignedByte(-1130636365)
						* 938135289;
			else if (15 == opcode)
				scaleY = buffer.readUnsignedByte(-1130636365) * 995211061;
			else if (16 == opcode)
				hidden = true;
			else if (17 == opcode)
				fogColor = buffer.readIntLeB(1097722201) * 1166648055;
			else if (18 == opcode)
				lightness = buffer.readIntLeB(1097722201) * -365185531;
			else if (19 == opcode)
				mapIconId = buffer.readIntLeB(1097722201) * -1580458999;
		}
		// no point data read: fill in the default points
		if (!hasPoints) {
			if (pointX == null) {
				entryCount = 272478228;
				pointX = new int[4];
				pointY = new int[4];
			}
			for (int i1 = 0; i1 < pointX.length; i1++) {
				pointX[i1] = 0;
				pointY[i1] = i1 * 20;
			}
		}
	}

	/**
	 * Moves the int stack pointer down and reads a parameter id and a key from the slot at the new
	 * top index and the slot after it. It looks up the parameter table for that id and pushes the
	 * table's string for the key onto the object stack.
	 */
	static final void pushClientObject(ScriptState scriptState, int i) {
		scriptState.intStackSize -= -1140365234;
		int parameterId = scriptState.intStack[scriptState.intStackSize * 2028895127];
		int key = scriptState.intStack[scriptState.intStackSize * 2028895127 + 1];
		ParameterTable parameterTable = client.enums
				.getParameterTable(parameterId, (byte) -2);
		char keyChar = parameterTable.firstChar;
		// The object stack size is increased first, and the value is written one below the new
		// size, so it lands on the new top.
		scriptState.objectStack[(scriptState.objectStackSize += 1803340247)
				* -443336217 - 1] = parameterTable.getStringValue(key,
				-980265644);
	}

	/**
	 * Replaces a stack value with the value of the client interface it indexes. The same constant
	 * is subtracted from intStackSize and then added back, so the size ends where it began, and
	 * the result is written one below the restored top.
	 */
	static final void pushInterfaceValue(ScriptState scriptState, int dummy) {
		int index = scriptState.intStack[(scriptState.intStackSize -= 1577301031)
				* 2028895127];
		scriptState.intStack[(scriptState.intStackSize += 1577301031)
				* 2028895127 - 1] = client.clientInterfaces[index]
				.getValue(-1875155968);
	}

	/**
	 * Pops an encoded widget id. It passes the loaded component for that id, the widget array
	 * chosen by the id's high half, and the script state on to executeSetScriptHook.
	 */
	static final void runLocationOp(ScriptState scriptState, byte b) {
		int encodedWidgetId = scriptState.intStack[(scriptState.intStackSize -= 1577301031)
				* 2028895127];
		Widget textWidget = ArcSteeringResolver.getLoadedComponent(
				encodedWidgetId, -1286987158);
		// Shifting right by 16 keeps the upper half, so an id of 0x00030005 selects widget array
		// 3; the full id, low half included, goes to getLoadedComponent.
		WidgetArray widgetArray = Widget.widgetArrays[encodedWidgetId >> 16];
		WorldPosition.executeSetScriptHook(textWidget, widgetArray,
				scriptState, -526111753);
	}

	/**
	 * Fetches the scheduled update for kind 5 and id i through findOrCreate, then marks it
	 * scheduled.
	 */
	public static void queuePacket(int i, int dummy) {
		ScheduledUpdate update = ScheduledUpdate.findOrCreate(5, i);
		update.scheduleUpdate(-1508885745);
	}

	/**
	 * Takes a node from the shared pool, or allocates a new one when the pool count is zero, and
	 * fills in its id, flags, height, slot and a timestamp from the adjusted clock. The take and
	 * the fill both run under the pool's lock, so concurrent callers of this method cannot take
	 * the same slot; the node is returned after the lock is released.
	 */
	public static PooledNode obtainPooledNode(int nodeId, int flags,
			int height, int slot, int dummy) {
		PooledNode result;
		synchronized (PooledNode.pool) {
			PooledNode node;
			if (PoolManager.count * 130619111 == 0)
				node = new PooledNode();
			else
				node = PooledNode.pool[(PoolManager.count -= 1383046359)
						* 130619111];
			node.nodeId = nodeId * -87485467;
			node.flags = flags * -1416519237;
			node.height = 1524164935 * height;
			node.slot = slot * 1966118569;
			// The timestamp is a long, scaled by a long constant, so it does not overflow the way
			// an int product would.
			node.timestamp = TimeClock
					.getAdjustedTimeAt(-1724339389) * 1795487387888611315L;
			result = node;
		}
		return result;
	}
}
