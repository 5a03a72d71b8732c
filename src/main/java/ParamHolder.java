/**
 * Holds keyed parameters, each either an int or a string, read from a PacketBuffer and queried
 * with a fallback value. readAllParameters and readParameterList read opcode bytes until a zero
 * byte and pass each opcode to readParameterEntries. That method acts only on opcode 249: it reads
 * a count, then for each entry a type byte, a key read with readMedium, and either a C string or
 * an int. The getters return the caller's default when no table exists or the key is absent.
 */
public class ParamHolder extends DualNode {
	/**
	 * Created by the first 249 block, with capacity taken from that block's count. Later blocks
	 * add to the same table, and it stays null when no block was read.
	 */
	NodeHashTable nodeTable;
	static ParamHolderLoader paramTables;

	/**
	 * Any opcode other than 249 reads nothing more, so the following byte is taken as the next
	 * opcode.
	 */
	void readAllParameters(PacketBuffer buf, int unused) {
		while (true) {
			int opcode = buf.readUnsignedByte(-1130636365);
			if (opcode == 0) {
				return;
			}
			readParameterEntries(buf, opcode, 1828133581);
		}
	}

	/**
	 * Reads one block in the same format as readParameterEntries.
	 */
	void readParameterBlock(PacketBuffer buf, int variant) {
		if (249 == variant) {
			int count = buf.readUnsignedByte(-1130636365);
			if (nodeTable == null) {
				int capacity = NamedNodeTable.nextPowerOfTwo(count, (byte) 3);
				nodeTable = new NodeHashTable(capacity);
			}
			for (int index = 0; index < count; index++) {
				// A type byte of 1 means a string follows; any other value means an int.
				boolean isString = buf.readUnsignedByte(-1130636365) == 1;
				int key = buf.readMedium((short) 8681);
				LinkedNode2 node;
				if (isString) {
					node = new ObjectNode(buf.readCString(1188423659));
				} else {
					node = new IntNode(buf.readIntLeB(1097722201));
				}
				nodeTable.storeNode(node, key);
			}
		} else {
			return;
		}
	}

	void readParameterEntries(PacketBuffer buf, int variant, int unused) {
		if (249 == variant) {
			int count = buf.readUnsignedByte(-1130636365);
			if (nodeTable == null) {
				int capacity = NamedNodeTable.nextPowerOfTwo(count, (byte) 66);
				nodeTable = new NodeHashTable(capacity);
			}
			for (int index = 0; index < count; index++) {
				boolean isString = buf.readUnsignedByte(-1130636365) == 1;
				int key = buf.readMedium((short) 11600);
				LinkedNode2 node;
				if (isString) {
					node = new ObjectNode(buf.readCString(-1324622090));
				} else {
					node = new IntNode(buf.readIntLeB(1097722201));
				}
				nodeTable.storeNode(node, key);
			}
		} else {
			return;
		}
	}

	/**
	 * The key must hold an int entry, because a string entry fails the IntNode cast. The stored
	 * value is multiplied by a fixed constant before it is returned.
	 */
	public int getIntParameterWithDefault(int key, int defaultValue, int unused) {
		if (nodeTable == null) {
			return defaultValue;
		} else {
			IntNode intNode = (IntNode) nodeTable.findNode(key);
			if (intNode == null) {
				return defaultValue;
			} else {
				return intNode.value * -1022666323;
			}
		}
	}

	/**
	 * The key must hold a string entry, because an int entry fails the ObjectNode cast.
	 */
	public String getStringParameterWithIndex(int key, String defaultValue, int unused) {
		if (nodeTable == null) {
			return defaultValue;
		} else {
			ObjectNode objectNode = (ObjectNode) nodeTable.findNode(key);
			if (objectNode == null) {
				return defaultValue;
			} else {
				return (String) objectNode.value;
			}
		}
	}

	ParamHolder() {
	}

	/**
	 * Reads the same block format as readParameterEntries.
	 */
	void readParameterBlockCopy(PacketBuffer buf, int variant) {
		if (249 == variant) {
			int count = buf.readUnsignedByte(-1130636365);
			if (nodeTable == null) {
				int capacity = NamedNodeTable.nextPowerOfTwo(count, (byte) 17);
				nodeTable = new NodeHashTable(capacity);
			}
			for (int index = 0; index < count; index++) {
				boolean isString = buf.readUnsignedByte(-1130636365) == 1;
				int key = buf.readMedium((short) 9164);
				LinkedNode2 node;
				if (isString) {
					node = new ObjectNode(buf.readCString(-1177551768));
				} else {
					node = new IntNode(buf.readIntLeB(1097722201));
				}
				nodeTable.storeNode(node, key);
			}
		} else {
			return;
		}
	}

	void readParameterList(PacketBuffer buf) {
		while (true) {
			int opcode = buf.readUnsignedByte(-1130636365);
			if (opcode == 0) {
				return;
			}
			readParameterEntries(buf, opcode, 1828133581);
		}
	}

	/**
	 * Follows the same lookup rules as getIntParameterWithDefault.
	 */
	public int getIntParameter(int key, int defaultValue) {
		if (nodeTable == null) {
			return defaultValue;
		} else {
			IntNode intNode = (IntNode) nodeTable.findNode(key);
			if (intNode == null) {
				return defaultValue;
			} else {
				return intNode.value * -1022666323;
			}
		}
	}

	public String getStringParameter(int key, String defaultValue) {
		if (nodeTable == null) {
			return defaultValue;
		} else {
			ObjectNode objectNode = (ObjectNode) nodeTable.findNode(key);
			if (objectNode == null) {
				return defaultValue;
			} else {
				return (String) objectNode.value;
			}
		}
	}

	public String getStringParameterOrDefault(int key, String defaultValue) {
		if (nodeTable == null) {
			return defaultValue;
		} else {
			ObjectNode objectNode = (ObjectNode) nodeTable.findNode(key);
			if (objectNode == null) {
				return defaultValue;
			} else {
				return (String) objectNode.value;
			}
		}
	}
}
