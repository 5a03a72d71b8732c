/**
 * Holds one requirement definition that is filled from a byte stream of opcodes, each followed by
 * its own payload, until a zero byte. The lists it decodes are tested against a provider, which is
 * cast to VariableLookup for context and binding values and to SkillSource for skill levels. The
 * all-requirements checks pass only when every present list passes and the entry-table count
 * reaches minLevel. The any-requirement checks pass as soon as one threshold is met. Keyed int and
 * string parameters go into a lazily built node table, and static helpers at the end work on
 * script stacks and an outgoing-packet pool.
 */
public class RequirementSet {
	
	/**
	 * Set by opcode 6 from an unsigned byte times a fixed constant, and read back through
	 * pushParentId.
	 */
	public int parentId = 0;
	/**
	 * Filled by opcode 10 with one four-byte int per entry; a later opcode 10 replaces the whole
	 * array.
	 */
	int[] extraIds;
	/**
	 * Set by opcode 7 from an unsigned byte times a fixed constant.
	 */
	public int weight = 0;
	/**
	 * Opcode 8 carries no payload and only sets this to true; decoding never sets it back to
	 * false.
	 */
	public boolean flagged;
	/**
	 * Set by opcode 9 from an unsigned byte times a fixed constant.
	 */
	public int priority;
	/**
	 * Rows of three ints from opcode 3: an unsigned-short id, then two int thresholds. The
	 * any-match checks read column 2 in matchesAnyRequirement and matchesAnyMaxRequirement, and
	 * column 1 in the other three.
	 */
	int[][] contextRequirements;
	/**
	 * Same three-column layout as contextRequirements, from opcode 4, but the id in column 0 is
	 * resolved through getBinding instead of getContext.
	 */
	int[][] bindingRequirements;
	/**
	 * Rows of two unsigned bytes from opcode 14, skill id then minimum level, so both values fall
	 * in 0 to 255.
	 */
	public int[][] skillRequirements;
	/**
	 * Parallel with contextMins, contextMaxs and contextNames: opcode 18 allocates all four with
	 * the same count, and the range checks read the same index in each.
	 */
	public int[] contextIds;
	int[] contextMins;
	int[] contextMaxs;
	public String name;
	public String[] contextNames;
	/**
	 * Built only by opcode 249; while it is null, every parameter getter returns the caller's
	 * default.
	 */
	NodeHashTable nodeTable;
	/**
	 * Stored as the opcode 15 unsigned short times one constant, and compared after being
	 * multiplied by a different constant in each min-level check.
	 */
	public int minLevel;
	/**
	 * Overwritten by opcode 17; otherwise it keeps the value given in the constructor.
	 */
	public int defaultValue;
	/**
	 * Unsigned-short ids from opcode 13; each id is looked up in entryTable, and the fetched entry
	 * must pass its own matchesAnyRequirement.
	 */
	public int[] requiredEntryIds;
	/**
	 * The min-level and required-entry checks dereference this with no null test, so it must be
	 * assigned before any of them runs.
	 */
	EntryTable2 entryTable;
	public String[] bindingNames;
	public String displayName;
	/**
	 * Parallel with bindingMins, bindingMaxs and bindingNames, all allocated together by opcode
	 * 19.
	 */
	public int[] bindingIds;
	int[] bindingMins;
	int[] bindingMaxs;
	
	/**
	 * The starting defaultValue equals what opcode 17 stores when readSmartOrMinusOne returns -1,
	 * because -1 times 1173554603 is -1173554603.
	 */
	RequirementSet() {
		flagged = false;
		defaultValue = -1173554603;
	}
	
	/**
	 * Call after decoding so that a definition with no opcode 2 shows its name; the int argument
	 * is not read. If name was never decoded either, displayName stays null.
	 */
	void setDefaultDisplayName(int i) {
		if (displayName == null)
			displayName = name;
	}
	
	/**
	 * An index below zero or at or past the array length, for example -1 or 3 with three ids,
	 * returns false without touching the provider or entryTable.
	 */
	public boolean hasRequiredEntry(VarAccess provider, int index) {
		if (requiredEntryIds == null
				|| index < 0 || (index >= requiredEntryIds.length))
			return false;
		else if (!(entryTable.getEntry(requiredEntryIds[index], -1494709472)
				.matchesAnyRequirement(provider, -2085938251)))
			return false;
		return true;
	}

	// The script form of hasRequiredEntry, the one per-index check no other handler reads; the dummy is ignored.
	public boolean hasRequiredEntry(VarAccess provider, int index, int dummy) {
		return hasRequiredEntry(provider, index);
	}
	
	/**
	 * Passes if any single context or binding row reaches its column-2 threshold; the int argument
	 * is ignored. Example: with contextRequirements {{7, 3, 10}}, a value of 10 returns true at
	 * once. A value of 9 falls through to the binding rows, and if bindingRequirements is null the
	 * result is false.
	 */
	public boolean matchesAnyRequirement(VarAccess provider, int i) {
		if (contextRequirements != null) {
			for (int index = 0; index < contextRequirements.length; index++) {
				// Throws ClassCastException if the provider is not also a VariableLookup.
				ActionContext actionContext = (((VariableLookup) provider).getContext(InteractionMode.ENABLED, contextRequirements[index][0], 1599214059));
				int value = provider.loadVarInt(actionContext, (byte) 77);
				if (value >= contextRequirements[index][2]) {
					return true;
				}
			}
		}
		// Reached only when no context row matched. With both lists null or empty, the method
		// returns false.
		if (bindingRequirements != null) {
			for (int index = 0; index < bindingRequirements.length; index++) {
				ComponentBinding componentBinding = (((VariableLookup) provider)
						.getBinding(bindingRequirements[index][0], 1924825060));
				int value = provider.readBitValue(componentBinding, (byte) -68);
				if (value >= bindingRequirements[index][2])
					return true;
			}
			return false;
		}
		return false;
	}
	
	/**
	 * Looks up the key in nodeTable and returns the stored int times a fixed constant. A missing
	 * table or missing key yields defaultVal. A key that opcode 249 stored as a string makes the
	 * IntNode cast throw ClassCastException.
	 */
	public int getParamInt(int key, int defaultVal, int dummy) {
		if (nodeTable == null)
			return defaultVal;
		IntNode paramNode = ((IntNode) nodeTable
				.findNode(key));
		if (paramNode == null)
			return defaultVal;
		return paramNode.value * -1022666323;
	}
	
	/**
	 * Reads opcodes until a zero byte and hands each one to decodeOpcode, which consumes that
	 * opcode's payload. Example: the bytes 8, 0 set flagged and then stop.
	 */
	void decodeUntilZero(PacketBuffer buffer, int i) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-1130636365);
			// Zero is the end marker and has no payload, so the loop stops before dispatching it.
			if (opcode == 0)
				break;
			decodeOpcode(buffer, opcode, -1835208396);
		}
	}
	
	/**
	 * Checks run in a fixed order, and the first failure returns false. The order is: the
	 * entry-table count against minLevel, skill minimums, required entries, context ranges, then
	 * binding ranges. A list that is null or empty passes, so a definition with no lists needs
	 * only the count check.
	 */
	public boolean matchesAllRequirements(VarAccess provider, byte i) {
		// Runs unconditionally, so entryTable must be non-null even when minLevel was never
		// decoded.
		if (entryTable.countMatchingEntries(provider,
				-1443488415) < minLevel
						* 1064293949)
			return false;
		if (skillRequirements != null) {
			for (int index = 0; index < skillRequirements.length; index++) {
				// Throws ClassCastException unless the provider is also a SkillSource. A level
				// equal to the stored minimum passes.
				if ((((SkillSource) provider)
						.getSkillLevel(skillRequirements[index][0], -1996458262)) < skillRequirements[index][1])
					return false;
			}
		}
		if (requiredEntryIds != null) {
			for (int index = 0; index < requiredEntryIds.length; index++) {
				if (!(entryTable.getEntry(requiredEntryIds[index], -318396922)
						.matchesAnyRequirement(provider, -1975565184)))
					return false;
			}
		}
		if (contextIds != null) {
			for (int index = 0; index < contextIds.length; index++) {
				ActionContext actionContext = (((VariableLookup) provider).getContext(InteractionMode.ENABLED, contextIds[index], 1599214059));
				int value = provider.loadVarInt(actionContext, (byte) 90);
				// Both bounds are inclusive. With a min of 2 and a max of 5, the values 2 and 5
				// pass, while 1 and 6 fail.
				if (value < contextMins[index] || value > contextMaxs[index])
					return false;
			}
		}
		if (bindingIds != null) {
			for (int index = 0; index < bindingIds.length; index++) {
				ComponentBinding componentBinding = (((VariableLookup) provider)
						.getBinding(bindingIds[index], 866283230));
				int value = provider.readBitValue(componentBinding, (byte) -44);
				if (value < bindingMins[index] || value > bindingMaxs[index])
					return false;
			}
		}
		return true;
	}
	
	/**
	 * Only the first test of matchesAllRequirements, the count of matching entries against the
	 * scaled minLevel; the int argument is unused.
	 */
	public boolean meetsMinLevel(VarAccess provider, int i) {
		if (entryTable.countMatchingEntries(provider,
				-62522824) < minLevel
						* 1064293949)
			return false;
		return true;
	}
	
	/**
	 * Same count test as meetsMinLevel, without the extra argument.
	 */
	public boolean hasMinLevel(VarAccess provider) {
		if (entryTable.countMatchingEntries(provider,
				670887735) < minLevel
						* 1064293949)
			return false;
		return true;
	}
	
	/**
	 * Tests only the skill row at index; an index out of range or a null list gives false. The
	 * third argument is not read.
	 */
	public boolean checkSkillAt(VarAccess provider, int index,
			int dummy) {
		if (skillRequirements == null
				|| index < 0 || (index >= skillRequirements.length))
			return false;
		else if ((((SkillSource) provider)
				.getSkillLevel(skillRequirements[index][0], -1996458262)) < skillRequirements[index][1])
			return false;
		return true;
	}
	
	/**
	 * Same single-row skill test as checkSkillAt, without the third argument.
	 */
	public boolean checkSkillEntry(VarAccess provider, int index) {
		if (skillRequirements == null
				|| index < 0 || (index >= skillRequirements.length))
			return false;
		else if ((((SkillSource) provider)
				.getSkillLevel(skillRequirements[index][0], -1996458262)) < skillRequirements[index][1])
			return false;
		return true;
	}
	
	/**
	 * Tests the binding value at one index against its inclusive min and max. A null bindingIds or
	 * an out-of-range index gives false.
	 */
	public boolean checkVarbitAt(VarAccess provider, int index, int i) {
		if (bindingIds == null
				|| index < 0 || (index >= bindingIds.length))
			return false;
		else {
			ComponentBinding componentBinding = (((VariableLookup) provider)
					.getBinding(bindingIds[index], -417000706));
			int value = provider.readBitValue(componentBinding, (byte) 98);
			if (value < bindingMins[index]
					|| value > bindingMaxs[index])
				return false;
			else
				return true;
		}
	}
	
	/**
	 * Tests one context value against its inclusive range, resolving the id through getContext
	 * with InteractionMode.ENABLED like the other context checks.
	 */
	public boolean checkVarpAt(VarAccess provider, int index, int i) {
		if (contextIds == null
				|| index < 0 || (index >= contextIds.length))
			return false;
		else {
			ActionContext actionContext = (((VariableLookup) provider).getContext(InteractionMode.ENABLED, contextIds[index], 1599214059));
			int value = provider.loadVarInt(actionContext, (byte) 119);
			if (value < contextMins[index] || value > contextMaxs[index])
				return false;
			else
				return true;
		}
	}
	
	/**
	 * Same structure as matchesAnyRequirement, but it compares against column 1. The same row can
	 * therefore pass here and fail there: with row {7, 3, 10} and a value of 5, this returns true
	 * and matchesAnyRequirement does not.
	 */
	public boolean matchesAnyVarpRequirement(VarAccess provider) {
		if (contextRequirements != null) {
			for (int i = 0; i < contextRequirements.length; i++) {
				ActionContext actionContext = (((VariableLookup) provider)
						.getContext(InteractionMode.ENABLED, contextRequirements[i][0], 1599214059));
				int value = provider.loadVarInt(actionContext, (byte) 43);
				if (value >= contextRequirements[i][1])
					return true;
			}
		}
		if (bindingRequirements != null) {
			for (int i = 0; i < bindingRequirements.length; i++) {
				ComponentBinding componentBinding = (((VariableLookup) provider)
						.getBinding(bindingRequirements[i][0], 1259040070));
				int value = provider.readBitValue(componentBinding, (byte) -28);
				if (value >= bindingRequirements[i][1])
					return true;
			}
			return false;
		}
		return false;
	}
	
	/**
	 * Column-2 version of the any-match test, matching matchesAnyRequirement without its extra
	 * argument.
	 */
	public boolean matchesAnyMaxRequirement(VarAccess provider) {
		if (contextRequirements != null) {
			for (int i = 0; i < contextRequirements.length; i++) {
				ActionContext actionContext = (((VariableLookup) provider)
						.getContext(InteractionMode.ENABLED, contextRequirements[i][0], 1599214059));
				int value = provider.loadVarInt(actionContext, (byte) 34);
				if (value >= contextRequirements[i][2])
					return true;
			}
		}
		if (bindingRequirements != null) {
			for (int i = 0; i < bindingRequirements.length; i++) {
				ComponentBinding componentBinding = (((VariableLookup) provider)
						.getBinding(bindingRequirements[i][0], -489291566));
				int value = provider.readBitValue(componentBinding, (byte) -59);
				if (value >= bindingRequirements[i][2])
					return true;
			}
			return false;
		}
		return false;
	}
	
	/**
	 * Column-1 any-match test, the same logic as matchesAnyVarpRequirement; the byte argument is
	 * not read.
	 */
	public boolean matchesAnyVarpLegacy(VarAccess provider, byte i) {
		if (contextRequirements != null) {
			for (int index = 0; index < contextRequirements.length; index++) {
				ActionContext actionContext = (((VariableLookup) provider)
						.getContext(InteractionMode.ENABLED, contextRequirements[index][0], 1599214059));
				int value = provider.loadVarInt(actionContext, (byte) 76);
				if (value >= contextRequirements[index][1])
					return true;
			}
		}
		if (bindingRequirements != null) {
			for (int index = 0; index < bindingRequirements.length; index++) {
				ComponentBinding componentBinding = (((VariableLookup) provider)
						.getBinding(bindingRequirements[index][0], 397869063));
				int value = provider.readBitValue(componentBinding, (byte) 27);
				if (value >= bindingRequirements[index][1])
					return true;
			}
			return false;
		}
		return false;
	}
	
	/**
	 * Same ordered checks as matchesAllRequirements, with the same short-circuit and the same pass
	 * for lists that are null or empty.
	 */
	public boolean meetsAllConditions(VarAccess provider) {
		if (entryTable.countMatchingEntries(provider,
				1234438930) < minLevel
						* 1064293949)
			return false;
		if (skillRequirements != null) {
			for (int i = 0; i < skillRequirements.length; i++) {
				if ((((SkillSource) provider)
						.getSkillLevel(skillRequirements[i][0], -1996458262)) < skillRequirements[i][1])
					return false;
			}
		}
		if (requiredEntryIds != null) {
			for (int i = 0; i < requiredEntryIds.length; i++) {
				if (!(entryTable.getEntry(requiredEntryIds[i], 2051568903)
						.matchesAnyRequirement(provider, -2097075480)))
					return false;
			}
		}
		if (contextIds != null) {
			for (int i = 0; i < contextIds.length; i++) {
				ActionContext actionContext = (((VariableLookup) provider).getContext(InteractionMode.ENABLED, contextIds[i], 1599214059));
				int value = provider.loadVarInt(actionContext, (byte) 55);
				if (value < contextMins[i] || value > contextMaxs[i])
					return false;
			}
		}
		if (bindingIds != null) {
			for (int i = 0; i < bindingIds.length; i++) {
				ComponentBinding componentBinding = (((VariableLookup) provider)
						.getBinding(bindingIds[i], 1571885418));
				int value = provider.readBitValue(componentBinding, (byte) 39);
				if (value < bindingMins[i]
						|| value > bindingMaxs[i])
					return false;
			}
		}
		return true;
	}
	
	/**
	 * Checks one required entry by index. A null array or bad index gives false; otherwise the
	 * result is the fetched entry's matchesAnyRequirement.
	 */
	public boolean checkNestedRequirement(VarAccess provider,
			int index, int dummy) {
		if (requiredEntryIds == null
				|| index < 0 || (index >= requiredEntryIds.length))
			return false;
		else if (!(entryTable.getEntry(requiredEntryIds[index], 951633723)
				.matchesAnyRequirement(provider, -1941783449)))
			return false;
		return true;
	}
	
	/**
	 * Same zero-terminated dispatch loop as decodeUntilZero; after it returns, the buffer sits
	 * just past the terminating zero.
	 */
	void decodeAllOpcodes(PacketBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-1130636365);
			if (opcode == 0)
				break;
			decodeOpcode(buffer, opcode, -1835208396);
		}
	}
	
	/**
	 * Same single required-entry test as checkNestedRequirement, without the third argument.
	 */
	public boolean checkNestedCondition(VarAccess provider,
			int index) {
		if (requiredEntryIds == null
				|| index < 0 || (index >= requiredEntryIds.length))
			return false;
		else if (!(entryTable.getEntry(requiredEntryIds[index], -1474643955)
				.matchesAnyRequirement(provider, -2141304200)))
			return false;
		return true;
	}
	
	/**
	 * Single-index inclusive range test on a binding value, the same as checkVarbitAt.
	 */
	public boolean checkVarbitEntry(VarAccess provider, int index) {
		if (bindingIds == null
				|| index < 0 || (index >= bindingIds.length))
			return false;
		else {
			ComponentBinding componentBinding = (((VariableLookup) provider)
					.getBinding(bindingIds[index], -1598985773));
			int value = provider.readBitValue(componentBinding, (byte) -27);
			if (value < bindingMins[index]
					|| value > bindingMaxs[index])
				return false;
			else
				return true;
		}
	}
	
	/**
	 * Column-1 any-match test over context rows and then binding rows; the result is false when
	 * neither list has a row at or above its threshold.
	 */
	public boolean matchesAnyWithMinimum(VarAccess provider) {
		if (contextRequirements != null) {
			for (int i = 0; i < contextRequirements.length; i++) {
				ActionContext actionContext = (((VariableLookup) provider)
						.getContext(InteractionMode.ENABLED, contextRequirements[i][0], 1599214059));
				int value = provider.loadVarInt(actionContext, (byte) 85);
				if (value >= contextRequirements[i][1])
					return true;
			}
		}
		if (bindingRequirements != null) {
			for (int i = 0; i < bindingRequirements.length; i++) {
				ComponentBinding componentBinding = (((VariableLookup) provider)
						.getBinding(bindingRequirements[i][0], 948998396));
				int value = provider.readBitValue(componentBinding, (byte) 71);
				if (value >= bindingRequirements[i][1])
					return true;
			}
			return false;
		}
		return false;
	}
	
	/**
	 * Same lookup as getParamInt: defaultVal when the table or the key is missing, otherwise the
	 * scaled stored int.
	 */
	public int getIntParameterFallback(int key, int defaultVal) {
		if (nodeTable == null)
			return defaultVal;
		IntNode node = ((IntNode) nodeTable.findNode(key));
		if (node == null)
			return defaultVal;
		return node.value * -1022666323;
	}
	
	/**
	 * Int lookup that returns defaultVal for a missing table or key and the scaled stored value
	 * otherwise.
	 */
	public int getIntParameter(int key, int defaultVal) {
		if (nodeTable == null)
			return defaultVal;
		IntNode node = ((IntNode) nodeTable.findNode(key));
		if (node == null)
			return defaultVal;
		return node.value * -1022666323;
	}
	
	/**
	 * Returns the string stored for the key by opcode 249. A key stored as an int makes the
	 * ObjectNode cast throw ClassCastException.
	 */
	public String getStringParameter(int key, String defaultVal) {
		if (nodeTable == null)
			return defaultVal;
		ObjectNode node = ((ObjectNode) nodeTable.findNode(key));
		if (node == null)
			return defaultVal;
		return (String) node.value;
	}
	
	/**
	 * Same string lookup as getStringParameter.
	 */
	public String getStringParameterFallback(int key, String defaultVal) {
		if (nodeTable == null)
			return defaultVal;
		ObjectNode node = ((ObjectNode) nodeTable.findNode(key));
		if (node == null)
			return defaultVal;
		return (String) node.value;
	}
	
	/**
	 * Same scaled int lookup as getIntParameter.
	 */
	public int lookupIntParameter(int key, int defaultVal) {
		if (nodeTable == null)
			return defaultVal;
		IntNode node = ((IntNode) nodeTable.findNode(key));
		if (node == null)
			return defaultVal;
		return node.value * -1022666323;
	}
	
	/**
	 * Same string lookup with the same fallback to defaultVal.
	 */
	public String getStringParam(int key, String defaultVal) {
		if (nodeTable == null)
			return defaultVal;
		ObjectNode node = ((ObjectNode) nodeTable.findNode(key));
		if (node == null)
			return defaultVal;
		return (String) node.value;
	}
	
	/**
	 * String lookup whose third argument is not read.
	 */
	public String getStringParameterOrDefault(int key, String defaultVal, int dummy) {
		if (nodeTable == null)
			return defaultVal;
		ObjectNode node = ((ObjectNode) nodeTable.findNode(key));
		if (node == null)
			return defaultVal;
		return (String) node.value;
	}
	
	/**
	 * The int argument is the opcode, and each branch reads the same payload as the matching
	 * branch in decodeOpcode. An opcode with no branch, such as 11 or 16, reads nothing.
	 */
	void decodeVersionOne(PacketBuffer buffer, int i) {
		if (1 == i)
			name = buffer.readCStringB(-2102539804);
		else if (i == 2)
			displayName = buffer.readCStringB(-1981091188);
		else if (3 == i) {
			// The count is one unsigned byte, so a list holds at most 255 rows. A count of 0
			// leaves an empty, non-null array, which any-match checks treat as no match and
			// all-match checks treat as a pass.
			int count = buffer.readUnsignedByte(-1130636365);
			contextRequirements = new int[count][3];
			for (int index = 0; index < count; index++) {
				contextRequirements[index][0] = buffer.readUnsignedShort((byte) -122);
				contextRequirements[index][1] = buffer.readIntLeB(1097722201);
				contextRequirements[index][2] = buffer.readIntLeB(1097722201);
			}
		} else if (4 == i) {
			int count = buffer.readUnsignedByte(-1130636365);
			bindingRequirements = new int[count][3];
			for (int index = 0; index < count; index++) {
				bindingRequirements[index][0] = buffer.readUnsignedShort((byte) -43);
				bindingRequirements[index][1] = buffer.readIntLeB(1097722201);
				bindingRequirements[index][2] = buffer.readIntLeB(1097722201);
			}
		} else if (i == 5)
			buffer.readUnsignedShort((byte) -67);
		else if (i == 6)
			parentId = (buffer.readUnsignedByte(-1130636365) * -1985328855);
		else if (7 == i)
			weight
					= buffer.readUnsignedByte(-1130636365) * 1986851731;
		else if (i == 8)
			flagged = true;
		else if (i == 9)
			priority = buffer.readUnsignedByte(-1130636365) * -94862687;
		else if (i == 10) {
			int count = buffer.readUnsignedByte(-1130636365);
			extraIds = new int[count];
			for (int index = 0; index < count; index++)
				extraIds[index] = buffer.readIntLeB(1097722201);
		} else if (i == 12)
			buffer.readIntLeB(1097722201);
		else if (13 == i) {
			int count = buffer.readUnsignedByte(-1130636365);
			requiredEntryIds = new int[count];
			for (int index = 0; index < count; index++)
				requiredEntryIds[index] = buffer.readUnsignedShort((byte) -75);
		} else if (14 == i) {
			int count = buffer.readUnsignedByte(-1130636365);
			skillRequirements = new int[count][2];
			for (int index = 0; index < count; index++) {
				skillRequirements[index][0] = buffer.readUnsignedByte(-1130636365);
				skillRequirements[index][1] = buffer.readUnsignedByte(-1130636365);
			}
		} else if (i == 15)
			minLevel = buffer.readUnsignedShort((byte) -21) * -1510674155;
		else if (17 == i)
			defaultValue = buffer.readSmartOrMinusOne(-1694056564) * 1173554603;
		else if (18 == i) {
			int count = buffer.readUnsignedByte(-1130636365);
			contextIds = new int[count];
			contextMins = new int[count];
			contextMaxs = new int[count];
			contextNames = new String[count];
			for (int index = 0; index < count; index++) {
				contextIds[index] = buffer.readIntLeB(1097722201);
				contextMins[index] = buffer.readIntLeB(1097722201);
				contextMaxs[index] = buffer.readIntLeB(1097722201);
				contextNames[index] = buffer.readCString(-1798081195);
			}
		} else if (i == 19) {
			int count = buffer.readUnsignedByte(-1130636365);
			bindingIds = new int[count];
			bindingMins = new int[count];
			bindingMaxs = new int[count];
			bindingNames = new String[count];
			for (int index = 0; index < count; index++) {
				bindingIds[index] = buffer.readIntLeB(1097722201);
				bindingMins[index] = buffer.readIntLeB(1097722201);
				bindingMaxs[index] = buffer.readIntLeB(1097722201);
				bindingNames[index] = buffer.readCString(-301683957);
			}
		} else if (i == 249) {
			// keyed parameters: a flag of 1 marks a string value, otherwise an int
			int count = buffer.readUnsignedByte(-1130636365);
			// The table is created only if absent, so a second 249 opcode adds keys to the
			// existing table instead of replacing it. A count of 0 still creates an empty table.
			if (nodeTable == null) {
				int capacity = NamedNodeTable.nextPowerOfTwo(count, (byte) 22);
				nodeTable = (new NodeHashTable(capacity));
			}
			for (int index = 0; index < count; index++) {
				// This flag byte is read before the key and decides whether the value that follows
				// the key is a string or a four-byte int.
				boolean isString = ((buffer.readUnsignedByte(-1130636365)) == 1);
				// Keys are read with readMedium rather than as a full int.
				int key = buffer.readMedium((short) 8494);
				LinkedNode2 node;
				if (isString)
					node = (new ObjectNode
							(buffer.readCString(-165640762)));
				else
					node = new IntNode((buffer.readIntLeB
							(1097722201)));
				nodeTable.storeNode(node, key);
			}
		}
	}
	
	/**
	 * Another opcode decoder with the same branches and payload layouts as decodeVersionOne and
	 * decodeOpcode.
	 */
	void decodeVersionTwo(PacketBuffer buffer, int opcode) {
		if (1 == opcode) {
			name = buffer.readCStringB(-1405393315);
		} else if (opcode == 2) {
			displayName = buffer.readCStringB(-1949170764);
		} else if (3 == opcode) {
			int count = buffer.readUnsignedByte(-1130636365);
			contextRequirements = new int[count][3];
			for (int index = 0; index < count; index++) {
				contextRequirements[index][0] = buffer.readUnsignedShort((byte) -12);
				contextRequirements[index][1] = buffer.readIntLeB(1097722201);
				contextRequirements[index][2] = buffer.readIntLeB(1097722201);
			}
		} else if (4 == opcode) {
			int count = buffer.readUnsignedByte(-1130636365);
			bindingRequirements = new int[count][3];
			for (int index = 0; index < count; index++) {
				bindingRequirements[index][0] = buffer.readUnsignedShort((byte) -128);
				bindingRequirements[index][1] = buffer.readIntLeB(1097722201);
				bindingRequirements[index][2] = buffer.readIntLeB(1097722201);
			}
		} else if (opcode == 5)
			buffer.readUnsignedShort((byte) -47);
		else if (opcode == 6)
			parentId = (buffer.readUnsignedByte(-1130636365) * -1985328855);
		else if (7 == opcode)
			weight
					= buffer.readUnsignedByte(-1130636365) * 1986851731;
		else if (opcode == 8)
			flagged = true;
		else if (opcode == 9)
			priority = buffer.readUnsignedByte(-1130636365) * -94862687;
		else if (opcode == 10) {
			int count = buffer.readUnsignedByte(-1130636365);
			extraIds = new int[count];
			for (int index = 0; index < count; index++)
				extraIds[index] = buffer.readIntLeB(1097722201);
		} else if (opcode == 12)
			buffer.readIntLeB(1097722201);
		else if (13 == opcode) {
			int count = buffer.readUnsignedByte(-1130636365);
			requiredEntryIds = new int[count];
			for (int index = 0; index < count; index++)
				requiredEntryIds[index] = buffer.readUnsignedShort((byte) -58);
		} else if (14 == opcode) {
			int count = buffer.readUnsignedByte(-1130636365);
			skillRequirements = new int[count][2];
			for (int index = 0; index < count; index++) {
				skillRequirements[index][0] = buffer.readUnsignedByte(-1130636365);
				skillRequirements[index][1] = buffer.readUnsignedByte(-1130636365);
			}
		} else if (opcode == 15)
			minLevel = buffer.readUnsignedShort((byte) -13) * -1510674155;
		else if (17 == opcode)
			defaultValue = buffer.readSmartOrMinusOne(21059014) * 1173554603;
		else if (18 == opcode) {
			int count = buffer.readUnsignedByte(-1130636365);
			contextIds = new int[count];
			contextMins = new int[count];
			contextMaxs = new int[count];
			contextNames = new String[count];
			for (int index = 0; index < count; index++) {
				contextIds[index] = buffer.readIntLeB(1097722201);
				contextMins[index] = buffer.readIntLeB(1097722201);
				contextMaxs[index] = buffer.readIntLeB(1097722201);
				contextNames[index] = buffer.readCString(685119179);
			}
		} else if (opcode == 19) {
			int count = buffer.readUnsignedByte(-1130636365);
			bindingIds = new int[count];
			bindingMins = new int[count];
			bindingMaxs = new int[count];
			bindingNames = new String[count];
			for (int index = 0; index < count; index++) {
				bindingIds[index] = buffer.readIntLeB(1097722201);
				bindingMins[index] = buffer.readIntLeB(1097722201);
				bindingMaxs[index] = buffer.readIntLeB(1097722201);
				bindingNames[index] = buffer.readCString(-852884449);
			}
		} else if (opcode == 249) {
			int count = buffer.readUnsignedByte(-1130636365);
			if (nodeTable == null) {
				int capacity = NamedNodeTable.nextPowerOfTwo(count, (byte) 48);
				nodeTable = (new NodeHashTable(capacity));
			}
			for (int index = 0; index < count; index++) {
				boolean isString = ((buffer.readUnsignedByte(-1130636365)) == 1);
				int key = buffer.readMedium((short) 13504);
				LinkedNode2 node;
				if (isString)
					node = (new ObjectNode
							(buffer.readCString(-1577305040)));
				else
					node = new IntNode((buffer.readIntLeB
							(1097722201)));
				nodeTable.storeNode(node, key);
			}
		}
	}
	
	/**
	 * Third copy of the same opcode handling; keep all four decoders in step when changing a
	 * payload layout.
	 */
	void decodeVersionThree(PacketBuffer buffer, int opcode) {
		if (1 == opcode) {
			name = buffer.readCStringB(-1181861047);
		} else if (opcode == 2) {
			displayName = buffer.readCStringB(-1557376629);
		} else if (3 == opcode) {
			int count = buffer.readUnsignedByte(-1130636365);
			contextRequirements = new int[count][3];
			for (int index = 0; index < count; index++) {
				contextRequirements[index][0] = buffer.readUnsignedShort((byte) -1);
				contextRequirements[index][1] = buffer.readIntLeB(1097722201);
				contextRequirements[index][2] = buffer.readIntLeB(1097722201);
			}
		} else if (4 == opcode) {
			int count = buffer.readUnsignedByte(-1130636365);
			bindingRequirements = new int[count][3];
			for (int index = 0; index < count; index++) {
				bindingRequirements[index][0] = buffer.readUnsignedShort((byte) -61);
				bindingRequirements[index][1] = buffer.readIntLeB(1097722201);
				bindingRequirements[index][2] = buffer.readIntLeB(1097722201);
			}
		} else if (opcode == 5)
			buffer.readUnsignedShort((byte) -9);
		else if (opcode == 6)
			parentId = (buffer.readUnsignedByte(-1130636365) * -1985328855);
		else if (7 == opcode)
			weight
					= buffer.readUnsignedByte(-1130636365) * 1986851731;
		else if (opcode == 8)
			flagged = true;
		else if (opcode == 9)
			priority = buffer.readUnsignedByte(-1130636365) * -94862687;
		else if (opcode == 10) {
			int count = buffer.readUnsignedByte(-1130636365);
			extraIds = new int[count];
			for (int index = 0; index < count; index++)
				extraIds[index] = buffer.readIntLeB(1097722201);
		} else if (opcode == 12)
			buffer.readIntLeB(1097722201);
		else if (13 == opcode) {
			int count = buffer.readUnsignedByte(-1130636365);
			requiredEntryIds = new int[count];
			for (int index = 0; index < count; index++)
				requiredEntryIds[index] = buffer.readUnsignedShort((byte) -29);
		} else if (14 == opcode) {
			int count = buffer.readUnsignedByte(-1130636365);
			skillRequirements = new int[count][2];
			for (int index = 0; index < count; index++) {
				skillRequirements[index][0] = buffer.readUnsignedByte(-1130636365);
				skillRequirements[index][1] = buffer.readUnsignedByte(-1130636365);
			}
		} else if (opcode == 15)
			minLevel = buffer.readUnsignedShort((byte) -6) * -1510674155;
		else if (17 == opcode)
			defaultValue = buffer.readSmartOrMinusOne(879395144) * 1173554603;
		else if (18 == opcode) {
			int count = buffer.readUnsignedByte(-1130636365);
			contextIds = new int[count];
			contextMins = new int[count];
			contextMaxs = new int[count];
			contextNames = new String[count];
			for (int index = 0; index < count; index++) {
				contextIds[index] = buffer.readIntLeB(1097722201);
				contextMins[index] = buffer.readIntLeB(1097722201);
				contextMaxs[index] = buffer.readIntLeB(1097722201);
				contextNames[index] = buffer.readCString(-501945247);
			}
		} else if (opcode == 19) {
			int count = buffer.readUnsignedByte(-1130636365);
			bindingIds = new int[count];
			bindingMins = new int[count];
			bindingMaxs = new int[count];
			bindingNames = new String[count];
			for (int index = 0; index < count; index++) {
				bindingIds[index] = buffer.readIntLeB(1097722201);
				bindingMins[index] = buffer.readIntLeB(1097722201);
				bindingMaxs[index] = buffer.readIntLeB(1097722201);
				bindingNames[index] = buffer.readCString(-727320700);
			}
		} else if (opcode == 249) {
			int count = buffer.readUnsignedByte(-1130636365);
			if (nodeTable == null) {
				int capacity = NamedNodeTable.nextPowerOfTwo(count, (byte) 38);
				nodeTable = (new NodeHashTable(capacity));
			}
			for (int index = 0; index < count; index++) {
				boolean isString = ((buffer.readUnsignedByte(-1130636365)) == 1);
				int key = buffer.readMedium((short) 25717);
				LinkedNode2 node;
				if (isString)
					node = (new ObjectNode
							(buffer.readCString(1527585429)));
				else
					node = new IntNode((buffer.readIntLeB
							(1097722201)));
				nodeTable.storeNode(node, key);
			}
		}
	}
	
	/**
	 * Single-index required-entry test, returning false for a null array or an index outside 0 to
	 * length-1.
	 */
	public boolean checkNestedEntry(VarAccess provider, int index) {
		if (requiredEntryIds == null
				|| index < 0 || (index >= requiredEntryIds.length))
			return false;
		else if (!(entryTable.getEntry(requiredEntryIds[index], -1729758281)
				.matchesAnyRequirement(provider, -1912991683)))
			return false;
		return true;
	}
	
	/**
	 * Falls back to name when no display name was decoded.
	 */
	void defaultDisplayName() {
		if (displayName == null)
			displayName = name;
	}
	
	/**
	 * Same fallback as defaultDisplayName; running it twice changes nothing once displayName is
	 * set.
	 */
	void applyDefaultDisplayName() {
		if (displayName == null)
			displayName = name;
	}
	
	/**
	 * Zero-terminated opcode loop, the same as decodeAllOpcodes.
	 */
	void decodeAllOpcodesAlt(PacketBuffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-1130636365);
			if (opcode == 0)
				break;
			decodeOpcode(buffer, opcode, -1835208396);
		}
	}
	
	/**
	 * Single-index context range test with both bounds inclusive.
	 */
	public boolean checkVarpEntry(VarAccess provider, int index) {
		if (contextIds == null
				|| index < 0 || (index >= contextIds.length))
			return false;
		else {
			ActionContext actionContext = (((VariableLookup) provider)
					.getContext(InteractionMode.ENABLED, contextIds[index], 1599214059));
			int value = provider.loadVarInt(actionContext, (byte) 40);
			if (value < contextMins[index] || value > contextMaxs[index])
				return false;
			else
				return true;
		}
	}
	
	/**
	 * Each branch returns right after reading its payload, so an opcode sets at most one group of
	 * fields. An opcode matched by no branch falls through and consumes no bytes. Repeating an
	 * opcode replaces the earlier array or value, except 249, which adds to the table.
	 */
	void decodeOpcode(PacketBuffer buffer, int opcode, int dummy) {
		if (1 == opcode) {
			name = buffer.readCStringB(-2088733485);
			return;
		}
		if (opcode == 2) {
			displayName = buffer.readCStringB(-1905864731);
			return;
		}
		// Per row, the payload is an unsigned-short id followed by two ints, in the order of
		// columns 0, 1 and 2.
		if (3 == opcode) {
			int count = buffer.readUnsignedByte(-1130636365);
			contextRequirements = new int[count][3];
			for (int index = 0; index < count; index++) {
				contextRequirements[index][0] = buffer.readUnsignedShort((byte) -111);
				contextRequirements[index][1] = buffer.readIntLeB(1097722201);
				contextRequirements[index][2] = buffer.readIntLeB(1097722201);
			}
			return;
		}
		if (4 == opcode) {
			int count = buffer.readUnsignedByte(-1130636365);
			bindingRequirements = new int[count][3];
			for (int index = 0; index < count; index++) {
				bindingRequirements[index][0]
						= buffer.readUnsignedShort((byte) -15);
				bindingRequirements[index][1] = buffer.readIntLeB(1097722201);
				bindingRequirements[index][2] = buffer.readIntLeB(1097722201);
			}
			return;
		}
		// The short is read only to move the buffer past it; no field keeps it.
		if (opcode == 5) {
			buffer.readUnsignedShort((byte) -101);
			return;
		}
		// The stored value is the byte times a fixed constant; pushParentId multiplies it by
		// another constant when it reads it.
		if (opcode == 6) {
			parentId = (buffer.readUnsignedByte(-1130636365) * -1985328855);
			return;
		}
		if (7 == opcode) {
			weight
					= buffer.readUnsignedByte(-1130636365) * 1986851731;
			return;
		}
		if (opcode == 8) {
			flagged = true;
			return;
		}
		if (opcode == 9) {
			priority = buffer.readUnsignedByte(-1130636365) * -94862687;
			return;
		}
		if (opcode == 10) {
			int count = buffer.readUnsignedByte(-1130636365);
			extraIds = new int[count];
			for (int index = 0; index < count; index++)
				extraIds[index] = buffer.readIntLeB(1097722201);
			return;
		}
		// The four-byte payload is read and dropped so the next opcode starts at the right byte.
		if (opcode == 12) {
			buffer.readIntLeB(1097722201);
			return;
		}
		if (13 == opcode) {
			int count = buffer.readUnsignedByte(-1130636365);
			requiredEntryIds = new int[count];
			for (int index = 0; index < count; index++)
				requiredEntryIds[index] = buffer.readUnsignedShort((byte) -46);
			return;
		}
		// Both values of each pair are single unsigned bytes, so a stored minimum level cannot
		// exceed 255.
		if (14 == opcode) {
			int count = buffer.readUnsignedByte(-1130636365);
			skillRequirements = new int[count][2];
			for (int index = 0; index < count; index++) {
				skillRequirements[index][0] = buffer.readUnsignedByte(-1130636365);
				skillRequirements[index][1] = buffer.readUnsignedByte(-1130636365);
			}
			return;
		}
		if (opcode == 15) {
			minLevel = buffer.readUnsignedShort((byte) -76) * -1510674155;
			return;
		}
		// The smart value times a fixed constant; a read of -1 reproduces the constructor's
		// starting value.
		if (17 == opcode) {
			defaultValue = buffer.readSmartOrMinusOne(-936459864) * 1173554603;
			return;
		}
		// Each row is id, min and max as ints, then a C string name. All four parallel arrays get
		// the same length here, which the index-based range checks rely on.
		if (18 == opcode) {
			int count = buffer.readUnsignedByte(-1130636365);
			contextIds = new int[count];
			contextMins = new int[count];
			contextMaxs = new int[count];
			contextNames = new String[count];
			for (int index = 0; index < count; index++) {
				contextIds[index] = buffer.readIntLeB(1097722201);
				contextMins[index] = buffer.readIntLeB(1097722201);
				contextMaxs[index] = buffer.readIntLeB(1097722201);
				contextNames[index] = buffer.readCString(1976485308);
			}
			return;
		}
		if (opcode == 19) {
			int count = buffer.readUnsignedByte(-1130636365);
			bindingIds = new int[count];
			bindingMins = new int[count];
			bindingMaxs = new int[count];
			bindingNames = new String[count];
			for (int index = 0; index < count; index++) {
				bindingIds[index] = buffer.readIntLeB(1097722201);
				bindingMins[index] = buffer.readIntLeB(1097722201);
				bindingMaxs[index] = buffer.readIntLeB(1097722201);
				bindingNames[index] = buffer.readCString(-1075454194);
			}
			return;
		}
		// Keyed parameters: a count byte, then per entry a flag byte, a key read by readMedium,
		// and either a C string (flag 1) or an int (any other flag).
		if (opcode == 249) {
			int count = buffer.readUnsignedByte(-1130636365);
			if (nodeTable == null) {
				int capacity = NamedNodeTable.nextPowerOfTwo(count, (byte) 45);
				nodeTable = (new NodeHashTable(capacity));
			}
			for (int index = 0; index < count; index++) {
				boolean isString = ((buffer.readUnsignedByte(-1130636365)) == 1);
				int key = buffer.readMedium((short) 1496);
				LinkedNode2 node;
				if (isString)
					node = (new ObjectNode
							(buffer.readCString(2052260846)));
				else
					node = new IntNode((buffer.readIntLeB
							(1097722201)));
				nodeTable.storeNode(node, key);
			}
		}
	}
	
	/**
	 * Single-index binding range test: false when the index is out of range or the value lies
	 * outside its inclusive bounds.
	 */
	public boolean checkVarbitOption(VarAccess provider, int index) {
		if (bindingIds == null
				|| index < 0 || (index >= bindingIds.length))
			return false;
		else {
			ComponentBinding componentBinding = (((VariableLookup) provider)
					.getBinding(bindingIds[index], -901710916));
			int value = provider.readBitValue(componentBinding, (byte) 57);
			if (value < bindingMins[index]
					|| value > bindingMaxs[index])
				return false;
			else
				return true;
		}
	}
	/**
	 * Reads cachedRecordG from the current frame's widget, scales it by a fixed constant and
	 * stores it in the script int stack. The byte argument is not used.
	 */
	static final void pushSettingValue(ScriptState state, byte i) {
		// useAltFrame picks altFrame over frame, so the widget comes from whichever frame is
		// active.
		ScriptFrame frame = (state.useAltFrame ? state.altFrame
				: state.frame);
		Widget widget = frame.widget;
		// intStackSize is increased by a fixed step first, and the store index is the scaled new
		// size minus one.
		state.intStack[(state.intStackSize += 1577301031)
				* 2028895127 - 1]
			= widget.cachedRecordG * 566760625;
	}

	/**
	 * Takes an OutgoingPacket from the static pool when one is held, and otherwise allocates a new
	 * one; the short argument is ignored.
	 */
	static OutgoingPacket allocateFromPool(short i) {
		// A scaled pool size of zero means the pool is empty, so a fresh object is created and the
		// pool is left untouched.
		if (OutgoingPacket.poolSize * 1096922071 == 0)
			return new OutgoingPacket();
		// poolSize is decreased before indexing, so the scaled new size is the index of the slot
		// handed out.
		return (OutgoingPacket.pool[((OutgoingPacket.poolSize -= 930607079)
				* 1096922071)]);
	}

	/**
	 * Forwards the widget and script state to ClientFlags.runSubOp with operation code 10; the
	 * byte argument is not read.
	 */
	static final void invokeOperation(Widget widget, ScriptState state,
			byte i) {
		int operation = 10;
		ClientFlags.runSubOp(widget, operation, state, -1636762512);
	}

	/**
	 * Replaces the top int on the stack in place without changing intStackSize. It reads that
	 * value as an id, looks up the entry in BaseSceneSub1.requirementSets, and writes back its
	 * parentId times a fixed constant.
	 */
	static void pushParentId(ScriptState state, int i) {
		state.intStack[state.intStackSize * 2028895127 - 1]
			= (BaseSceneSub1.requirementSets
					.getEntry(state.intStack[(state.intStackSize
							* 2028895127)
							- 1], 1227435787).parentId
				* 1374970649);
	}
}
