/**
 * Decodes a definition from an opcode stream into frame id arrays, per-entry rows with alpha and
 * scale tables, sizes, flags and a keyed parameter table. decodeOpcodes and decodeOpcodesDefault
 * read opcode bytes until a zero and hand each one to decodeOpcode; decodeOpcodeV2 and
 * decodeOpcodeV3 read the same layout. Opcodes 19 and 20 size their arrays from modelColors, so
 * opcode 13 must come before them in the stream. After decoding, resolveDefaults fills mapIconId
 * and priority from whether opcode 24 loaded a decoder with flags, and hands the row arrays to the
 * inherited SoundSet fields. Int and string parameters are looked up by key and fall back to a
 * caller's default, and a static helper pops four script ints to place a player through the
 * camera.
 */
public class ObjectDefinition2 extends SoundSet {
	/**
	 * Each entry joins a low 16-bit half from the first pass with a high half shifted in by the
	 * second; modelsReady uses only the high half as an archive entry key.
	 */
	public int[] frameIds;
	int id;
	public int[] secondaryFrameIds;
	public int sizeY;
	public int[] scaleY;
	public int priority;
	public int clipType;
	public boolean castShadow;
	/**
	 * Needed before opcode 24 is decoded and before modelsReady runs, since both call through it.
	 */
	CacheArchiveLoader cacheArchiveLoader;
	public int[] alphas;
	public boolean occludes;
	public int loopOffset;
	public int maxLoops;
	public int sizeZ;
	public int flags;
	public int mapIconId;
	public int contourHeight;
	/**
	 * One row per entry: the first value is a 3-byte medium and the rest are unsigned shorts; a
	 * row whose length byte was 0 stays null.
	 */
	public int[][] modelColors;
	public static boolean tweenAll = false;
	// Set when the pose is interpolated between the current and next frame; the next frame is
	// then loaded too.
	public boolean tweened;
	// Handed to the model with every frame: the frame's alpha transforms are applied too.
	public boolean animationFlag;
	public boolean solid;
	public int[] frameDurations;
	public BitsetDecoder bitsetDecoder;
	/**
	 * Built on the first opcode 249 and kept for later ones; while it is null every parameter
	 * getter returns its default.
	 */
	NodeHashTable nodeHashTable;
	public int[] scaleX;
	public int ambientLight;
	static int sharedValue;
	static int nextId;

	/**
	 * Run after decoding. Unlike the other resolve methods it also points the SoundSet fields at
	 * this object's arrays (references, not copies), so sounds, volumes, minRates and maxRates are
	 * null when their opcodes never appeared.
	 */
	void resolveDefaults() {
		// The field is tested through its multiplier against -1; the replacement depends only on
		// whether opcode 24 produced a decoder whose flags are non-null.
		if (mapIconId * -2104241589 == -1) {
			if (bitsetDecoder == null || bitsetDecoder.flags == null)
				mapIconId = 0;
			else
				mapIconId = 1534709446;
		}
		// Same rule as mapIconId, applied to priority.
		if (240040745 * priority == -1) {
			if (bitsetDecoder == null || bitsetDecoder.flags == null)
				priority = 0;
			else
				priority = -1104928206;
		}
		// The per-frame sounds (opcodes 13, 19, 20, 22) are what the sound player reads.
		sounds = modelColors;
		volumes = alphas;
		minRates = scaleX;
		maxRates = scaleY;
		super.clipType = clipType;
	}

	/**
	 * Stops at the first zero opcode byte; the byte parameter is not read. An opcode with no
	 * branch in decodeOpcode reads no payload.
	 */
	void decodeOpcodes(PacketBuffer buffer, byte unused) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-1130636365);
			if (opcode == 0)
				break;
			decodeOpcode(buffer, opcode, (byte) 50);
		}
	}

	void decodeOpcode(PacketBuffer buffer, int opcode, byte unused) {
		if (1 == opcode) {
			// The count is read once and used for three arrays in sequence: all low ids first,
			// then two passes over frameIds. Reordering the loops would misread the stream.
			int count = buffer.readUnsignedShort((byte) -32);
			frameDurations = new int[count];
			for (int i = 0; i < count; i++)
				frameDurations[i] = buffer.readUnsignedShort((byte) -84);
			// Example: a low short of 5 followed later by a high short of 2 gives 5 + (2 << 16) =
			// 131077.
			frameIds = new int[count];
			for (int i = 0; i < count; i++)
				frameIds[i] = buffer.readUnsignedShort((byte) -102);
			for (int i = 0; i < count; i++)
				frameIds[i] += buffer.readUnsignedShort((byte) -12) << 16;
		} else if (2 == opcode)
			loopOffset = buffer.readUnsignedShort((byte) -60) * -236906701;
		else if (opcode == 5)
			ambientLight = buffer.readUnsignedByte(-1130636365) * -1953040195;
		else if (6 == opcode)
			sizeY = buffer.readUnsignedShort((byte) -72) * 152872503;
		else if (opcode == 7)
			sizeZ = buffer.readUnsignedShort((byte) -69) * 1075087045;
		else if (8 == opcode)
			maxLoops = buffer.readUnsignedByte(-1130636365) * 2085902011;
		else if (opcode == 9)
			mapIconId = buffer.readUnsignedByte(-1130636365) * -1380128925;
		else if (opcode == 10)
			priority = buffer.readUnsignedByte(-1130636365) * 1595019545;
		else if (opcode == 11)
			contourHeight = buffer.readUnsignedByte(-1130636365) * 155023533;
		else if (opcode == 12) {
			// Here the count is a single byte, unlike opcode 1's short, so at most 255 ids; the
			// same low-then-high two-pass layout follows.
			int count = buffer.readUnsignedByte(-1130636365);
			secondaryFrameIds = new int[count];
			for (int i = 0; i < count; i++)
				secondaryFrameIds[i] = buffer.readUnsignedShort((byte) -106);
			for (int i = 0; i < count; i++)
				secondaryFrameIds[i] += buffer.readUnsignedShort((byte) -13) << 16;
		} else if (opcode == 13) {
			// The row count is a short, and opcodes 19 and 20 later take their array length from
			// it.
			int count = buffer.readUnsignedShort((byte) -93);
			modelColors = new int[count][];
			for (int i = 0; i < count; i++) {
				// A zero length reads no further bytes and leaves the row null.
				int length = buffer.readUnsignedByte(-1130636365);
				if (length > 0) {
					modelColors[i] = new int[length];
					// Example: a length of 3 consumes 1 + 3 + 2 + 2 = 8 bytes in total, counting
					// the length byte.
					modelColors[i][0] = buffer.readMedium((short) 6421);
					for (int j = 1; j < length; j++) {
						modelColors[i][j] = buffer.readUnsignedShort(
								(byte) -60);
					}
				}
			}
		} else if (14 == opcode)
			occludes = true;
		else if (15 == opcode)
			castShadow = true;
		else if (16 == opcode || opcode == 18) {
		} else if (19 == opcode) {
			// Created on first use with one slot per modelColors row, each 255, so modelColors
			// must already be decoded; later opcode 19s reuse the same array.
			if (alphas == null) {
				alphas = new int[modelColors.length];
				for (int i = 0; i < modelColors.length; i++)
					alphas[i] = 255;
			}
			// The index byte is read before the value byte, and the index must be below the
			// modelColors row count.
			alphas[buffer.readUnsignedByte(-1130636365)] = buffer
					.readUnsignedByte(-1130636365);
		} else if (20 == opcode) {
			// If either array is missing, both are rebuilt at 256 per row, dropping any values set
			// earlier in the other.
			if (scaleX == null || scaleY == null) {
				scaleX = new int[modelColors.length];
				scaleY = new int[modelColors.length];
				for (int i = 0; i < modelColors.length; i++) {
					scaleY[i] = 256;
					scaleX[i] = 256;
				}
			}
			// Reads an index byte, then the X short, then the Y short.
			int index = buffer.readUnsignedByte(-1130636365);
			scaleX[index] = buffer.readUnsignedShort((byte) -37);
			scaleY[index] = buffer.readUnsignedShort((byte) -9);
		} else if (22 == opcode)
			clipType = buffer.readUnsignedByte(-1130636365) * -217853537;
		else if (opcode == 23)
			buffer.readUnsignedShort((byte) -41);
		else if (24 == opcode) {
			// The loaded decoder decides which defaults the resolve methods pick later.
			int id = buffer.readUnsignedShort((byte) -35);
			bitsetDecoder = cacheArchiveLoader.bitsetLoader.load(id,
					-1811421673);
		} else if (opcode == 249) {
			// keyed parameters, each either a string or an int
			int count = buffer.readUnsignedByte(-1130636365);
			// Sized by rounding the first block's count up to a power of two; later blocks add to
			// the same table without resizing.
			if (nodeHashTable == null) {
				int size = NamedNodeTable.nextPowerOfTwo(count, (byte) 4);
				nodeHashTable = new NodeHashTable(size);
			}
			for (int i = 0; i < count; i++) {
				// A type byte of 1 marks a string value; any other value means a little-endian int
				// follows.
				boolean isString = buffer.readUnsignedByte(-1130636365) == 1;
				// Keys are 3-byte mediums and are the ids passed to the getters.
				int key = buffer.readMedium((short) 8867);
				LinkedNode2 node;
				if (isString)
					node = new ObjectNode(buffer.readCString(-1452646337));
				else
					node = new IntNode(buffer.readIntLeB(1097722201));
				nodeHashTable.storeNode(node, key);
			}
		}
	}

	/**
	 * Applies the same two default rules as resolveDefaults without touching the SoundSet fields;
	 * the parameter is not read.
	 */
	void resolveDefaultsIndexed(int i) {
		if (mapIconId * -2104241589 == -1) {
			if (bitsetDecoder == null || bitsetDecoder.flags == null)
				mapIconId = 0;
			else
				mapIconId = 1534709446;
		}
		if (240040745 * priority == -1) {
			if (bitsetDecoder == null || bitsetDecoder.flags == null)
				priority = 0;
			else
				priority = -1104928206;
		}
	}

	/**
	 * Returns true when no frames were decoded; otherwise it checks every frame without stopping
	 * early and returns false if any archive entry is still null.
	 */
	public boolean modelsReady(int i) {
		if (null == frameIds)
			return true;
		boolean ready = true;
		int[] ids = frameIds;
		for (int index = 0; index < ids.length; index++) {
			int id = ids[index];
			// Example: a frame id of 131077 looks up entry 131077 >>> 16 = 2.
			if (cacheArchiveLoader.getEntry(id >>> 16, -2111080351) == null)
				ready = false;
		}
		return ready;
	}

	/**
	 * The cast means a key holding a string node makes this throw ClassCastException rather than
	 * return the default.
	 */
	public int getIntParam(int id, int defaultValue) {
		if (nodeHashTable == null)
			return defaultValue;
		IntNode node = (IntNode) nodeHashTable.findNode(id);
		if (node == null)
			return defaultValue;
		// The stored value is read back through a multiplier before it is returned.
		return node.value * -1022666323;
	}

	/**
	 * Returns the caller's string when there is no table or no node under the id; an int node
	 * under the id fails the cast.
	 */
	public String getStringParam(int id, String string, byte unused) {
		if (nodeHashTable == null)
			return string;
		ObjectNode node = (ObjectNode) nodeHashTable.findNode(id);
		if (node == null)
			return string;
		return (String) node.value;
	}

	/**
	 * Same loop as decodeOpcodes, without the unused byte parameter.
	 */
	void decodeOpcodesDefault(PacketBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-1130636365);
			if (opcode == 0)
				break;
			decodeOpcode(buffer, opcode, (byte) 89);
		}
	}

	/**
	 * Fields are seeded with multiplier-stored values; the resolve methods compare mapIconId and
	 * priority through their multipliers afterwards.
	 */
	ObjectDefinition2() {
		loopOffset = 236906701;
		ambientLight = -1175266383;
		sizeY = -152872503;
		sizeZ = -1075087045;
		maxLoops = 345868881;
		mapIconId = 1380128925;
		priority = -1595019545;
		contourHeight = 310047066;
		occludes = false;
		castShadow = false;
		clipType = 217853537;
	}

	/**
	 * Reads exactly the layout decodeOpcode reads, so any change to the stream format must be made
	 * in both.
	 */
	void decodeOpcodeV2(PacketBuffer buffer, int opcode) {
		if (1 == opcode) {
			int count = buffer.readUnsignedShort((byte) -73);
			frameDurations = new int[count];
			for (int i = 0; i < count; i++)
				frameDurations[i] = buffer.readUnsignedShort((byte) -15);
			frameIds = new int[count];
			for (int i = 0; i < count; i++)
				frameIds[i] = buffer.readUnsignedShort((byte) -41);
			for (int i = 0; i < count; i++)
				frameIds[i] += buffer.readUnsignedShort((byte) -53) << 16;
		} else if (2 == opcode)
			loopOffset = buffer.readUnsignedShort((byte) -127) * -236906701;
		else if (opcode == 5)
			ambientLight = buffer.readUnsignedByte(-1130636365) * -1953040195;
		else if (6 == opcode)
			sizeY = buffer.readUnsignedShort((byte) -18) * 152872503;
		else if (opcode == 7)
			sizeZ = buffer.readUnsignedShort((byte) -54) * 1075087045;
		else if (8 == opcode)
			maxLoops = buffer.readUnsignedByte(-1130636365) * 2085902011;
		else if (opcode == 9)
			mapIconId = buffer.readUnsignedByte(-1130636365) * -1380128925;
		else if (opcode == 10)
			priority = buffer.readUnsignedByte(-1130636365) * 1595019545;
		else if (opcode == 11)
			contourHeight = buffer.readUnsignedByte(-1130636365) * 155023533;
		else if (opcode == 12) {
			int count = buffer.readUnsignedByte(-1130636365);
			secondaryFrameIds = new int[count];
			for (int i = 0; i < count; i++)
				secondaryFrameIds[i] = buffer.readUnsignedShort((byte) -23);
			for (int i = 0; i < count; i++)
				secondaryFrameIds[i] += buffer.readUnsignedShort((byte) -5) << 16;
		} else if (opcode == 13) {
			int count = buffer.readUnsignedShort((byte) -100);
			modelColors = new int[count][];
			for (int i = 0; i < count; i++) {
				int length = buffer.readUnsignedByte(-1130636365);
				if (length > 0) {
					modelColors[i] = new int[length];
					modelColors[i][0] = buffer.readMedium((short) 20238);
					for (int j = 1; j < length; j++) {
						modelColors[i][j] = buffer.readUnsignedShort(
								(byte) -125);
					}
				}
			}
		} else if (14 == opcode)
			occludes = true;
		else if (15 == opcode)
			castShadow = true;
		else if (16 == opcode || opcode == 18) {
		} else if (19 == opcode) {
			if (alphas == null) {
				alphas = new int[modelColors.length];
				for (int i = 0; i < modelColors.length; i++)
					alphas[i] = 255;
			}
			alphas[buffer.readUnsignedByte(-1130636365)] = buffer
					.readUnsignedByte(-1130636365);
		} else if (20 == opcode) {
			if (scaleX == null || scaleY == null) {
				scaleX = new int[modelColors.length];
				scaleY = new int[modelColors.length];
				for (int i = 0; i < modelColors.length; i++) {
					scaleY[i] = 256;
					scaleX[i] = 256;
				}
			}
			int index = buffer.readUnsignedByte(-1130636365);
			scaleX[index] = buffer.readUnsignedShort((byte) -15);
			scaleY[index] = buffer.readUnsignedShort((byte) -3);
		} else if (22 == opcode)
			clipType = buffer.readUnsignedByte(-1130636365) * -217853537;
		else if (opcode == 23)
			buffer.readUnsignedShort((byte) -90);
		else if (24 == opcode) {
			int id = buffer.readUnsignedShort((byte) -1);
			bitsetDecoder = cacheArchiveLoader.bitsetLoader.load(id,
					-1402885119);
		} else if (opcode == 249) {
			int count = buffer.readUnsignedByte(-1130636365);
			if (nodeHashTable == null) {
				int size = NamedNodeTable.nextPowerOfTwo(count, (byte) 61);
				nodeHashTable = new NodeHashTable(size);
			}
			for (int i = 0; i < count; i++) {
				boolean isString = buffer.readUnsignedByte(-1130636365) == 1;
				int key = buffer.readMedium((short) 6394);
				LinkedNode2 node;
				if (isString)
					node = new ObjectNode(buffer.readCString(-2043965094));
				else
					node = new IntNode(buffer.readIntLeB(1097722201));
				nodeHashTable.storeNode(node, key);
			}
		}
	}

	/**
	 * Same default rules as resolveDefaultsIndexed.
	 */
	void resolveDefaultsAlt() {
		if (mapIconId * -2104241589 == -1) {
			if (bitsetDecoder == null || bitsetDecoder.flags == null)
				mapIconId = 0;
			else
				mapIconId = 1534709446;
		}
		if (240040745 * priority == -1) {
			if (bitsetDecoder == null || bitsetDecoder.flags == null)
				priority = 0;
			else
				priority = -1104928206;
		}
	}

	/**
	 * A third copy of the decodeOpcode layout; the multipliers stored per field must stay the same
	 * as in the other two.
	 */
	void decodeOpcodeV3(PacketBuffer buffer, int opcode) {
		if (1 == opcode) {
			int count = buffer.readUnsignedShort((byte) -97);
			frameDurations = new int[count];
			for (int i = 0; i < count; i++)
				frameDurations[i] = buffer.readUnsignedShort((byte) -35);
			frameIds = new int[count];
			for (int i = 0; i < count; i++)
				frameIds[i] = buffer.readUnsignedShort((byte) -45);
			for (int i = 0; i < count; i++)
				frameIds[i] += buffer.readUnsignedShort((byte) -46) << 16;
		} else if (2 == opcode)
			loopOffset = buffer.readUnsignedShort((byte) -12) * -236906701;
		else if (opcode == 5)
			ambientLight = buffer.readUnsignedByte(-1130636365) * -1953040195;
		else if (6 == opcode)
			sizeY = buffer.readUnsignedShort((byte) -9) * 152872503;
		else if (opcode == 7)
			sizeZ = buffer.readUnsignedShort((byte) -116) * 1075087045;
		else if (8 == opcode)
			maxLoops = buffer.readUnsignedByte(-1130636365) * 2085902011;
		else if (opcode == 9)
			mapIconId = buffer.readUnsignedByte(-1130636365) * -1380128925;
		else if (opcode == 10)
			priority = buffer.readUnsignedByte(-1130636365) * 1595019545;
		else if (opcode == 11)
			contourHeight = buffer.readUnsignedByte(-1130636365) * 155023533;
		else if (opcode == 12) {
			int count = buffer.readUnsignedByte(-1130636365);
			secondaryFrameIds = new int[count];
			for (int i = 0; i < count; i++)
				secondaryFrameIds[i] = buffer.readUnsignedShort((byte) -78);
			for (int i = 0; i < count; i++)
				secondaryFrameIds[i] += buffer.readUnsignedShort((byte) -68) << 16;
		} else if (opcode == 13) {
			int count = buffer.readUnsignedShort((byte) -105);
			modelColors = new int[count][];
			for (int i = 0; i < count; i++) {
				int length = buffer.readUnsignedByte(-1130636365);
				if (length > 0) {
					modelColors[i] = new int[length];
					modelColors[i][0] = buffer.readMedium((short) 15565);
					for (int j = 1; j < length; j++) {
						modelColors[i][j] = buffer.readUnsignedShort(
								(byte) -111);
					}
				}
			}
		} else if (14 == opcode)
			occludes = true;
		else if (15 == opcode)
			castShadow = true;
		else if (16 == opcode || opcode == 18) {
		} else if (19 == opcode) {
			if (alphas == null) {
				alphas = new int[modelColors.length];
				for (int i = 0; i < modelColors.length; i++)
					alphas[i] = 255;
			}
			alphas[buffer.readUnsignedByte(-1130636365)] = buffer
					.readUnsignedByte(-1130636365);
		} else if (20 == opcode) {
			if (scaleX == null || scaleY == null) {
				scaleX = new int[modelColors.length];
				scaleY = new int[modelColors.length];
				for (int i = 0; i < modelColors.length; i++) {
					scaleY[i] = 256;
					scaleX[i] = 256;
				}
			}
			int index = buffer.readUnsignedByte(-1130636365);
			scaleX[index] = buffer.readUnsignedShort((byte) -103);
			scaleY[index] = buffer.readUnsignedShort((byte) -91);
		} else if (22 == opcode)
			clipType = buffer.readUnsignedByte(-1130636365) * -217853537;
		else if (opcode == 23)
			buffer.readUnsignedShort((byte) -74);
		else if (24 == opcode) {
			int id = buffer.readUnsignedShort((byte) -64);
			bitsetDecoder = cacheArchiveLoader.bitsetLoader.load(id,
					-1935794689);
		} else if (opcode == 249) {
			int count = buffer.readUnsignedByte(-1130636365);
			if (nodeHashTable == null) {
				int size = NamedNodeTable.nextPowerOfTwo(count, (byte) 37);
				nodeHashTable = new NodeHashTable(size);
			}
			for (int i = 0; i < count; i++) {
				boolean isString = buffer.readUnsignedByte(-1130636365) == 1;
				int key = buffer.readMedium((short) 10844);
				LinkedNode2 node;
				if (isString)
					node = new ObjectNode(buffer.readCString(494890904));
				else
					node = new IntNode(buffer.readIntLeB(1097722201));
				nodeHashTable.storeNode(node, key);
			}
		}
	}

	/**
	 * Same default rules as resolveDefaultsIndexed.
	 */
	void resolveDefaultsAlt2() {
		if (mapIconId * -2104241589 == -1) {
			if (bitsetDecoder == null || bitsetDecoder.flags == null)
				mapIconId = 0;
			else
				mapIconId = 1534709446;
		}
		if (240040745 * priority == -1) {
			if (bitsetDecoder == null || bitsetDecoder.flags == null)
				priority = 0;
			else
				priority = -1104928206;
		}
	}

	/**
	 * Same lookup and fallback as getIntParam.
	 */
	public int getIntParamB(int id, int defaultValue) {
		if (nodeHashTable == null)
			return defaultValue;
		IntNode node = (IntNode) nodeHashTable.findNode(id);
		if (node == null)
			return defaultValue;
		return node.value * -1022666323;
	}

	/**
	 * Same lookup and fallback as getIntParam.
	 */
	public int getIntParamC(int id, int defaultValue) {
		if (nodeHashTable == null)
			return defaultValue;
		IntNode node = (IntNode) nodeHashTable.findNode(id);
		if (node == null)
			return defaultValue;
		return node.value * -1022666323;
	}

	/**
	 * Same as getIntParam; the byte parameter is not read.
	 */
	public int getIntParamD(int id, int defaultValue, byte unused) {
		if (nodeHashTable == null)
			return defaultValue;
		IntNode node = (IntNode) nodeHashTable.findNode(id);
		if (node == null)
			return defaultValue;
		return node.value * -1022666323;
	}

	/**
	 * Same lookup and fallback as getStringParam.
	 */
	public String getStringParamB(int id, String string) {
		if (nodeHashTable == null)
			return string;
		ObjectNode node = (ObjectNode) nodeHashTable.findNode(id);
		if (node == null)
			return string;
		return (String) node.value;
	}

	/**
	 * Same lookup and fallback as getStringParam.
	 */
	public String getStringParamC(int id, String string) {
		if (nodeHashTable == null)
			return string;
		ObjectNode node = (ObjectNode) nodeHashTable.findNode(id);
		if (node == null)
			return string;
		return (String) node.value;
	}

	/**
	 * Same default rules as resolveDefaultsIndexed.
	 */
	void resolveDefaultsAlt3() {
		if (mapIconId * -2104241589 == -1) {
			if (bitsetDecoder == null || bitsetDecoder.flags == null)
				mapIconId = 0;
			else
				mapIconId = 1534709446;
		}
		if (240040745 * priority == -1) {
			if (bitsetDecoder == null || bitsetDecoder.flags == null)
				priority = 0;
			else
				priority = -1104928206;
		}
	}

	/**
	 * Same lookup and fallback as getStringParam.
	 */
	public String getStringParamD(int id, String string) {
		if (nodeHashTable == null)
			return string;
		ObjectNode node = (ObjectNode) nodeHashTable.findNode(id);
		if (node == null)
			return string;
		return (String) node.value;
	}

	/**
	 * Pops four ints from the script stack (x, y, z and a flag that is true only for 1) and places
	 * the player at that point when the camera is in MODE_B.
	 */
	static final void setObjectAtPosition(ScriptState scriptState,
			Player object, int i) {
		// The stack size is lowered before the reads; the four values then sit at the new base and
		// the next three slots, after the index is computed through its multiplier.
		scriptState.intStackSize -= 2014236828;
		int x = scriptState.intStack[scriptState.intStackSize
				* 2028895127];
		int y = scriptState.intStack[1 + scriptState.intStackSize
				* 2028895127];
		int z = (scriptState.intStack[2028895127
				* scriptState.intStackSize + 2]);
		boolean flag = (1 == (scriptState.intStack[3 + 2028895127
				* scriptState.intStackSize]));
		// Throws before the cast below, which depends on the motion being a ModeBTrailRenderer in
		// this mode.
		if (CameraState.camera
				.getMoveKindAt(-1995489158) != ClientMode.MODE_B)
			throw new RuntimeException();
		ModeBTrailRenderer handler = ((ModeBTrailRenderer) CameraState.camera
				.getMotion((short) 14868));
		// With a null player the four ints are still popped, but nothing is placed.
		if (object != null)
			handler.placeEntity(object, new Vector3(x, y, z), flag,
					1546064710);
	}
}
