/**
 * Loads definitions by id. On a cache miss it reads file 1/id from ArchiveHolder.archive, feeds
 * the bytes through the opcode decoder, then derives distance, speed and angle values. Each result
 * goes into definitionCache. Definitions whose type reads as 2 also get a sequential slot in
 * cachedDefinitions, with nodeTable mapping the id to that slot. Numeric fields are held in scaled
 * form and rescaled on every read. The remaining static methods are separate script-stack
 * operations and lookups.
 */
public class ProjectileDefinition {

	public int definitionId;

	static final int MODE_A = 2;

	static final int MODE_B = 0;

	public static final int MODE_C = 1;

	public static final int MODE_D = 2;

	public static final int MODE_E = 0;

	static final int MODE_F = 1;

	public int velocityZ;

	public int type;

	/**
	 * Indexed by the slot number stored in nodeTable; only type 2 definitions are placed here.
	 */
	public static ProjectileDefinition[] cachedDefinitions = new ProjectileDefinition[16];

	/**
	 * Advances by 143343307 for each registered definition and is read back by multiplying with
	 * -766920989, as Registry.count does.
	 */
	static int cachedCount = 0;

	public static NodeHashTable nodeTable = new NodeHashTable(16);

	/**
	 * Holds loaded definitions of every type; it is built with a size of 64.
	 */
	static NodeCache definitionCache = new NodeCache(64);

	// The kind ActiveSlots.popAndResolveObject passes to ScriptObjectResolver.resolve; nothing sets it.
	static Object resolveType;

	// The registry is the indexed table above (nodeTable, cachedDefinitions) that type 2 definitions enter.
	static final Registry registry = new Registry();

	/**
	 * Reports how many definitions hold slots in cachedDefinitions; the int argument is not read.
	 */
	static final class Registry {
		int count(int dummy) {
			return cachedCount * -766920989;
		}
	}

	/**
	 * Clears only definitionCache. nodeTable and cachedDefinitions keep their entries, so a
	 * reloaded type 2 definition fails the findNode check and the old object stays in its slot.
	 */
	public static void clearDefinitionCache() {
		definitionCache.clearAll(-1049371310);
	}

	// Reads opcodes until the terminating zero opcode.
	void readOpcodes(PacketBuffer stream, byte dummy) {
		while (true) {
			int opcode = stream.readUnsignedByte(-1130636365);
			if (opcode == 0) {
				break;
			}
			this.decodeOpcode(stream, opcode, (byte) 1);
		}
	}

	public static final int CURVE_NONE = 0;

	static final int CURVE_LINEAR = 1;

	int pitch;

	public int offsetX;

	public int offsetY;

	public int distance;

	public int curveType;

	public int duration;

	public int startDelay = 0;

	public int endDelay = 0;

	boolean negateDistance = false;

	public static final int FLAG_DEFAULT = 1;

	public long speed;

	public int angleStep;

	public static BZip2Decoder sharedState;

	static int auxiliaryCount;

	// Sent as one byte of the login block after the secure-mode flag; nothing in the client sets it.
	static int sharedCount;

	/**
	 * Fields start at Java defaults except the delays and negateDistance, which their initializers
	 * set; decoding fills in the rest.
	 */
	ProjectileDefinition() {
	}

	// Stored field values are multiplied by encoding keys; the factors below decode and re-encode them.
	void computeDerivedValues(byte dummy) {
		// The decoded pitch is shifted left by 3 to index the sine table, so pitch 1 reads entry
		// 8.
		this.angleStep = TrigTables.sinTable[this.pitch * -2120248581 << 3] * 1836931165;
		// Despite their names these hold the plain components, and the squaring happens inside the
		// sqrt. Each int product is computed before it is widened to long.
		long offsetXSq = -1091869801 * this.offsetX;
		long offsetYSq = this.offsetY * -1132295303;
		long velocityZSq = this.velocityZ * 2051399653;
		// This is the truncated Euclidean length: components 3, 4 and 0 give 5.
		this.distance = (int) Math.sqrt(offsetXSq * offsetXSq + offsetYSq * offsetYSq + velocityZSq * velocityZSq)
				* -2000631823;
		// A zero duration becomes the scaled form of 1, the same value opcode 4 stores when it
		// reads 1. The divisions below therefore never divide by zero.
		if (this.duration * -1414063581 == 0) {
			this.duration = 544695691;
		}

		// Curve 0 gets a fixed speed. Curve 1 divides distance by duration (integer division) and
		// then multiplies speed by itself times a constant. Curve 2 keeps the quotient. Any other
		// curve leaves speed as it was, which is zero for a new object.
		if (0 == 2105757929 * this.curveType) {
			this.speed = -6472129267192846851L;
		} else if (1 == 2105757929 * this.curveType) {
			this.speed = -520468344 * this.distance / (-1414063581 * this.duration) * -6518454373491647997L;
			this.speed *= this.speed * -8230685548966666069L;
		} else if (2105757929 * this.curveType == 2) {
			this.speed = -520468344 * this.distance / (this.duration * -1414063581) * -6518454373491647997L;
		}

		// Negation comes after speed is derived, so speed always uses the non-negative length.
		if (this.negateDistance) {
			this.distance *= -1;
		}

	}

	public static void clearDefinitionCacheAlt() {
		definitionCache.clearAll(-536103808);
	}

	public static void setArchive(Archive archive) {
		ArchiveHolder.archive = archive;
	}

	/**
	 * Returns the cached object on a hit. On a miss it builds a definition even when the archive
	 * has no file, leaving the defaults, and caches it like any other.
	 */
	public static ProjectileDefinition getDefinition(int id) {
		ProjectileDefinition definition = (ProjectileDefinition) definitionCache.get(id);
		if (definition != null) {
			return definition;
		} else {
			byte[] data = ArchiveHolder.archive.getFile(1, id, 1998656187);
			definition = new ProjectileDefinition();
			definition.definitionId = 423420775 * id;
			if (data != null) {
				definition.readOpcodes(new PacketBuffer(data), (byte) 1);
			}

			definition.computeDerivedValues((byte) -41);
			// Type 2 definitions are also registered in the lookup table and the cached array.
			if (2 == definition.type * 760003617 && nodeTable.findNode(id) == null) {
				if (cachedCount * -766920989 >= cachedDefinitions.length) {
					cachedDefinitions = java.util.Arrays.copyOf(cachedDefinitions, cachedDefinitions.length * 2);
				}
				// The node holds the count before the increment below, which is the slot the
				// definition is about to take: with 3 registered it gets slot 3.
				nodeTable.storeNode(new IntNode(-766920989 * cachedCount), id);
				// The array starts with 16 slots and is grown above when full. The findNode check
				// above keeps an id from taking a second slot.
				cachedDefinitions[(cachedCount += 143343307) * -766920989 - 1] = definition;
			}

			// Storing here means later hits return early and never reach the registration block
			// again.
			definitionCache.store(definition, id);
			return definition;
		}
	}

	/**
	 * Follows the same loading and registration path as getDefinition and shares its cache and
	 * slot table.
	 */
	public static ProjectileDefinition fetchDefinition(int id) {
		ProjectileDefinition definition = (ProjectileDefinition) definitionCache.get(id);
		if (definition != null) {
			return definition;
		} else {
			byte[] data = ArchiveHolder.archive.getFile(1, id, 2104264011);
			definition = new ProjectileDefinition();
			definition.definitionId = 423420775 * id;
			if (data != null) {
				definition.readOpcodes(new PacketBuffer(data), (byte) 1);
			}

			definition.computeDerivedValues((byte) -38);
			if (2 == definition.type * 760003617 && nodeTable.findNode(id) == null) {
				if (cachedCount * -766920989 >= cachedDefinitions.length) {
					cachedDefinitions = java.util.Arrays.copyOf(cachedDefinitions, cachedDefinitions.length * 2);
				}
				nodeTable.storeNode(new IntNode(-766920989 * cachedCount), id);
				cachedDefinitions[(cachedCount += 143343307) * -766920989 - 1] = definition;
			}

			definitionCache.store(definition, id);
			return definition;
		}
	}

	/**
	 * Same loop as readOpcodes; readOpcodesLoopAlt repeats it.
	 */
	void readOpcodesLoop(PacketBuffer stream) {
		while (true) {
			int opcode = stream.readUnsignedByte(-1130636365);
			if (opcode == 0) {
				break;
			}
			this.decodeOpcode(stream, opcode, (byte) 1);
		}

	}

	void readOpcodesLoopAlt(PacketBuffer stream) {
		while (true) {
			int opcode = stream.readUnsignedByte(-1130636365);
			if (opcode == 0) {
				break;
			}
			this.decodeOpcode(stream, opcode, (byte) 1);
		}

	}

	/**
	 * Decodes exactly as decodeOpcode does, and decodeParamAlt repeats it; neither is called by
	 * the opcode loops.
	 */
	void decodeParam(PacketBuffer stream, int param) {
		if (1 == param) {
			this.pitch = stream.readUnsignedShort((byte) -128) * -361519053;
		} else if (param == 2) {
			stream.readUnsignedByte(-1130636365);
		} else if (param == 3) {
			this.offsetX = stream.readIntLeB(1097722201) * -228242393;
			this.offsetY = stream.readIntLeB(1097722201) * 1929834185;
			this.velocityZ = stream.readIntLeB(1097722201) * 581649901;
		} else if (4 == param) {
			this.curveType = stream.readUnsignedByte(-1130636365) * 327059289;
			this.duration = stream.readIntLeB(1097722201) * 544695691;
		} else if (param == 6) {
			this.type = stream.readUnsignedByte(-1130636365) * -1489909791;
		} else if (param == 8) {
			this.startDelay = -506817461;
		} else if (param == 9) {
			this.endDelay = -342522535;
		} else if (param == 10) {
			this.negateDistance = true;
		}

	}

	void decodeParamAlt(PacketBuffer stream, int param) {
		if (1 == param) {
			this.pitch = stream.readUnsignedShort((byte) -116) * -361519053;
		} else if (param == 2) {
			stream.readUnsignedByte(-1130636365);
		} else if (param == 3) {
			this.offsetX = stream.readIntLeB(1097722201) * -228242393;
			this.offsetY = stream.readIntLeB(1097722201) * 1929834185;
			this.velocityZ = stream.readIntLeB(1097722201) * 581649901;
		} else if (4 == param) {
			this.curveType = stream.readUnsignedByte(-1130636365) * 327059289;
			this.duration = stream.readIntLeB(1097722201) * 544695691;
		} else if (param == 6) {
			this.type = stream.readUnsignedByte(-1130636365) * -1489909791;
		} else if (param == 8) {
			this.startDelay = -506817461;
		} else if (param == 9) {
			this.endDelay = -342522535;
		} else if (param == 10) {
			this.negateDistance = true;
		}

	}

	/**
	 * Identical to computeDerivedValues; computeDerivedValuesSecond repeats it again.
	 */
	void computeDerivedValuesAlt() {
		this.angleStep = TrigTables.sinTable[this.pitch * -2120248581 << 3] * 1836931165;
		long offsetXSq = -1091869801 * this.offsetX;
		long offsetYSq = this.offsetY * -1132295303;
		long velocityZSq = this.velocityZ * 2051399653;
		this.distance = (int) Math.sqrt(offsetXSq * offsetXSq + offsetYSq * offsetYSq + velocityZSq * velocityZSq)
				* -2000631823;
		if (this.duration * -1414063581 == 0) {
			this.duration = 544695691;
		}

		if (0 == 2105757929 * this.curveType) {
			this.speed = -6472129267192846851L;
		} else if (1 == 2105757929 * this.curveType) {
			this.speed = -520468344 * this.distance / (-1414063581 * this.duration) * -6518454373491647997L;
			this.speed *= this.speed * -8230685548966666069L;
		} else if (2105757929 * this.curveType == 2) {
			this.speed = -520468344 * this.distance / (this.duration * -1414063581) * -6518454373491647997L;
		}

		if (this.negateDistance) {
			this.distance *= -1;
		}

	}

	void computeDerivedValuesSecond() {
		this.angleStep = TrigTables.sinTable[this.pitch * -2120248581 << 3] * 1836931165;
		long offsetXSq = -1091869801 * this.offsetX;
		long offsetYSq = this.offsetY * -1132295303;
		long velocityZSq = this.velocityZ * 2051399653;
		this.distance = (int) Math.sqrt(offsetXSq * offsetXSq + offsetYSq * offsetYSq + velocityZSq * velocityZSq)
				* -2000631823;
		if (this.duration * -1414063581 == 0) {
			this.duration = 544695691;
		}

		if (0 == 2105757929 * this.curveType) {
			this.speed = -6472129267192846851L;
		} else if (1 == 2105757929 * this.curveType) {
			this.speed = -520468344 * this.distance / (-1414063581 * this.duration) * -6518454373491647997L;
			this.speed *= this.speed * -8230685548966666069L;
		} else if (2105757929 * this.curveType == 2) {
			this.speed = -520468344 * this.distance / (this.duration * -1414063581) * -6518454373491647997L;
		}

		if (this.negateDistance) {
			this.distance *= -1;
		}

	}

	/**
	 * Opcodes 5 and 7 and any above 10 read nothing, so the next byte is taken as the following
	 * opcode. Opcode 2 reads a byte and discards it.
	 */
	void decodeOpcode(PacketBuffer stream, int opcode, byte dummy) {
		if (1 == opcode) {
			// An unsigned short, 0 to 65535, stored scaled.
			this.pitch = stream.readUnsignedShort((byte) -55) * -361519053;
		} else if (opcode == 2) {
			stream.readUnsignedByte(-1130636365);
		} else if (opcode == 3) {
			// Three ints are read in the order offsetX, offsetY, velocityZ; computeDerivedValues
			// turns them into distance.
			this.offsetX = stream.readIntLeB(1097722201) * -228242393;
			this.offsetY = stream.readIntLeB(1097722201) * 1929834185;
			this.velocityZ = stream.readIntLeB(1097722201) * 581649901;
		} else if (4 == opcode) {
			// The curve byte and its duration always arrive together in one opcode.
			this.curveType = stream.readUnsignedByte(-1130636365) * 327059289;
			this.duration = stream.readIntLeB(1097722201) * 544695691;
		} else if (opcode == 6) {
			this.type = stream.readUnsignedByte(-1130636365) * -1489909791;
		} else if (opcode == 8) {
			// Opcodes 8 and 9 carry no data; each sets a fixed stored value.
			this.startDelay = -506817461;
		} else if (opcode == 9) {
			this.endDelay = -342522535;
		} else if (opcode == 10) {
			this.negateDistance = true;
		}

	}

	public static void clearDefinitionCacheSecond() {
		definitionCache.clearAll(-233710070);
	}

	public static void clearDefinitionCacheThird() {
		definitionCache.clearAll(-1113655590);
	}

	public static void setArchiveAlt(Archive archive) {
		ArchiveHolder.archive = archive;
	}

	// Takes a link from the free pool when one is available.
	static LinkNode allocateNode(SceneEntity node, int dummy) {
		LinkNode link;
		if (null == LinkNode.pool) {
			link = new LinkNode();
		} else {
			// Pops the head of the pool. Clearing next detaches the link from the rest of the
			// pool, and poolSize drops by one step.
			link = LinkNode.pool;
			LinkNode.pool = LinkNode.pool.next;
			link.next = null;
			LinkNode.poolSize -= -1960845577;
		}

		link.item = node;
		return link;
	}

	final static void runScriptCallA(ScriptState state, byte dummy) {
		// The high 16 bits of the component id select the interface array, so id 0x00050003 uses
		// widgetArrays[5].
		int componentId = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		Widget widget = ArcSteeringResolver.getLoadedComponent(componentId, -1619007181);
		WidgetArray widgetArray = Widget.widgetArrays[componentId >> 16];
		CollisionShape.applyNameChange(widget, widgetArray, state, (byte) 1);
	}

	final static void runScriptCallB(ScriptState state, int dummy) {
		ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
		Widget widget = frame.widget;
		WidgetArray widgetArray = frame.widgetArray;
		StringOperator.setStringValue(widget, widgetArray, state, -1742393833);
	}

	final static void pushMinutesSinceEpoch(ScriptState state, int dummy) {
		long time = TimeClock.getAdjustedTimeAt(-41311364);
		// Integer division truncates to whole minutes before the long is cast to int.
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = (int) (time / 60000L);
	}

	final static void pushBooleanFlag(ScriptState state, int dummy) {
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = ConfigEntry2.enabled ? 1 : 0;
	}

	/**
	 * Scans every value in order and returns the first whose decoded value matches, or null when
	 * none does.
	 */
	static SortOrder findByIndex(int value, int dummy) {
		SortOrder[] orders = SortOrder.allValues();
		for (int index = 0; index < orders.length; ++index) {
			SortOrder order = orders[index];
			if (value == -444229087 * order.value) {
				return order;
			}
		}

		return null;
	}

	public static boolean hasInterface(int dummy) {
		// True whenever the shared canvas from LibraryLoader exists.
		return LibraryLoader.getSharedCanvas(6838043) != null;
	}

}
