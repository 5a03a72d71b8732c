/*
 * Loads a location definition from the archive by parsing an opcode stream into block ids, two
 * sizes and blocked x and y lists. The same class also holds static helpers that act on script
 * stacks, sockets, the client's store table and actor movement. The constructor reads one file,
 * runs decode over it and then requires that opcode 1 appeared. decode, readFromStream and
 * readProperties read the same format. The static helpers use none of the instance fields and work
 * only on the state, actor or tag passed to them and on shared client tables.
 */
import java.io.IOException;
import java.net.Socket;

public class LocationDefinition {

	public static final int MODE_OFF = 0;

	public static final int MODE_ON = 1;

	static final int MODE_AUTO = 2;

	/**
	 * Filled only by opcode 5, and stays null when the record lacks that opcode.
	 */
	public int[] blockedX;

	/**
	 * Default raw value, which opcode 3 overwrites with the read byte multiplied by a constant.
	 */
	public int sizeX = 829731875;

	public int sizeY = 2005595443;

	/**
	 * Set by opcode 1; the constructor throws if this is still null after decoding.
	 */
	public int[] blockIds;

	/**
	 * Filled only by opcode 6, and stays null when the record lacks that opcode.
	 */
	public int[] blockedY;

	/**
	 * Reads the location file from the archive and decodes it, then fails with an empty-message
	 * RuntimeException if no opcode 1 was present, so every constructed instance has blockIds set.
	 */
	public LocationDefinition(Archive stream) {
		byte[] data = stream.readFile(-168396725 * ObjectCategory.LOCATION.ordinal, 2028895127);
		decode(new PacketBuffer(data), 239507937);
		if (null == blockIds) {
			throw new RuntimeException("");
		}
	}

	/**
	 * Reads one opcode byte at a time until a 0 byte ends the record. Opcodes 1, 5 and 6 carry a
	 * one-byte count followed by that many unsigned bytes, so each entry is 0 to 255; opcodes 3
	 * and 4 carry one byte each. Any other opcode reads no payload, so the byte after it is taken
	 * as the next opcode. A repeated opcode replaces the earlier array or value.
	 */
	void decode(PacketBuffer buffer, int unused) {
		for (;;) {
			int opcode = buffer.readUnsignedByte(-1130636365);
			if (0 == opcode) {
				return;
			}
			if (1 == opcode) {
				// A count of 0 leaves an empty, non-null array, which still passes the
				// constructor's check.
				int count = buffer.readUnsignedByte(-1130636365);
				blockIds = new int[count];
				for (int i = 0; i < blockIds.length; i++) {
					blockIds[i] = buffer.readUnsignedByte(-1130636365);
					if (blockIds[i] != 0) {
						int v = blockIds[i];
					}
				}
			} else if (3 == opcode) {
				sizeX = buffer.readUnsignedByte(-1130636365) * -829731875;
			} else if (4 == opcode) {
				sizeY = buffer.readUnsignedByte(-1130636365) * -2005595443;
			} else if (5 == opcode) {
				blockedX = new int[buffer.readUnsignedByte(-1130636365)];
				for (int i = 0; i < blockedX.length; i++) {
					blockedX[i] = buffer.readUnsignedByte(-1130636365);
				}
			} else if (6 == opcode) {
				blockedY = new int[buffer.readUnsignedByte(-1130636365)];
				for (int i = 0; i < blockedY.length; i++) {
					blockedY[i] = buffer.readUnsignedByte(-1130636365);
				}
			}
		}
	}

	/**
	 * Parses the same opcode layout as decode, with the same end marker and the same replacement
	 * on repeated opcodes.
	 */
	void readFromStream(PacketBuffer dataStream) {
		for (;;) {
			int opcode = dataStream.readUnsignedByte(-1130636365);
			if (opcode == 0) {
				break;
			}
			if (1 == opcode) {
				int blockCount = dataStream.readUnsignedByte(-1130636365);
				blockIds = new int[blockCount];
				for (int i = 0; i < blockIds.length; i++) {
					blockIds[i] = dataStream.readUnsignedByte(-1130636365);
					if (blockIds[i] != 0) {
						int blockId = blockIds[i];
					}
				}
			} else if (opcode == 3) {
				sizeX = dataStream.readUnsignedByte(-1130636365) * -829731875;
			} else if (4 == opcode) {
				sizeY = dataStream.readUnsignedByte(-1130636365) * -2005595443;
			} else if (5 == opcode) {
				blockedX = new int[dataStream.readUnsignedByte(-1130636365)];
				for (int i = 0; i < blockedX.length; i++) {
					blockedX[i] = dataStream.readUnsignedByte(-1130636365);
				}
			} else if (opcode == 6) {
				blockedY = new int[dataStream.readUnsignedByte(-1130636365)];
				for (int i = 0; i < blockedY.length; i++) {
					blockedY[i] = dataStream.readUnsignedByte(-1130636365);
				}
			}
		}
	}

	/**
	 * A third reader for the same layout; a change to the format has to be made in decode and
	 * readFromStream as well to keep them in step.
	 */
	void readProperties(PacketBuffer buffer) {
		for (;;) {
			int opcode = buffer.readUnsignedByte(-1130636365);
			if (0 == opcode) {
				return;
			}
			if (1 == opcode) {
				int count = buffer.readUnsignedByte(-1130636365);
				blockIds = new int[count];
				for (int i = 0; i < blockIds.length; i++) {
					blockIds[i] = buffer.readUnsignedByte(-1130636365);
					if (blockIds[i] != 0) {
						int v = blockIds[i];
					}
				}
			} else if (3 == opcode) {
				sizeX = buffer.readUnsignedByte(-1130636365) * -829731875;
			} else if (4 == opcode) {
				sizeY = buffer.readUnsignedByte(-1130636365) * -2005595443;
			} else if (5 == opcode) {
				blockedX = new int[buffer.readUnsignedByte(-1130636365)];
				for (int i = 0; i < blockedX.length; i++) {
					blockedX[i] = buffer.readUnsignedByte(-1130636365);
				}
			} else if (6 == opcode) {
				blockedY = new int[buffer.readUnsignedByte(-1130636365)];
				for (int i = 0; i < blockedY.length; i++) {
					blockedY[i] = buffer.readUnsignedByte(-1130636365);
				}
			}
		}
	}

	/**
	 * Pops the top long into the long local slot chosen by the current instruction's int operand;
	 * the stack size is lowered before it is used as an index, so the read hits the old top entry.
	 */
	static final void popLongToArray(ScriptState state, int unused) {
		state.longLocals[state.intOperands[state.pc * -800229703]] = state.longStack[(state.longStackSize -= -761681595)
				* 317358477];
	}

	static final void openInterfaceById(ScriptState state, int unused) {
		// Pops one int, the packed component id.
		int id = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		Widget iface = ArcSteeringResolver.getLoadedComponent(id, -1073568650);
		// The id's upper 16 bits select the widget array, e.g. id 0x00050003 looks in
		// widgetArrays[5].
		WidgetArray ifaceSet = Widget.widgetArrays[id >> 16];
		SceneEventRouter.readTransform(iface, ifaceSet, state, 562936446);
	}

	static final void pushTypedValue(ScriptState state, int unused) {
		// Shrinks the int stack and reads the two entries at the new top: the lower one is the
		// parameter group key and the one above it is the definition id.
		state.intStackSize -= -1140365234;
		int field = state.intStack[state.intStackSize * 2028895127];
		int id = state.intStack[2028895127 * state.intStackSize + 1];
		ConfigDefinition2 def = BaseObjectState.baseObjects.getDefinition(id, (byte) -95);
		// Definitions for which isSolidFor holds get a string parameter pushed onto the object
		// stack, defaulting to the definition's name; all others get an int parameter pushed back
		// onto the int stack, defaulting to the scaled priority.
		if (def.isSolidFor(1150846564)) {
			state.objectStack[(state.objectStackSize += 1803340247) * -443336217
					- 1] = ParamHolder.paramTables.getGroup(field, 1412149719).getStringParameterWithIndex(id,
							def.name, 628887904);
		} else {
			state.intStack[(state.intStackSize += 1577301031) * 2028895127
					- 1] = ParamHolder.paramTables.getGroup(field, 863069087).getIntParameterWithDefault(id,
							def.priority * -162093731,
							-1360827951);
		}
	}

	/**
	 * Wraps the socket in a SocketStream with the given receive buffer size; an IOException from
	 * that construction reaches the caller.
	 */
	public static ScriptObjectResolver openSocketStream(Socket socket, int receiveBufferSize, int unused)
			throws IOException {
		return new SocketStream(socket, receiveBufferSize);
	}

	/**
	 * Builds the archive for the index named by tag. The tag's ordinal picks the slot in the
	 * shared Clock.stores table, and each call overwrites that slot.
	 */
	public static Archive createStreamLoader(VariantType tag, boolean decompress, int memoryPreloadOption,
			boolean unpackCache,
			boolean safeBlocks, int unused) {
		// The shared table is created on first use, sized by ActorState.getCapacity; later calls
		// reuse it, so the ordinal must be below that size.
		if (null == Clock.stores) {
			Clock.stores = new PrefetchBufferedStore[ActorState.getCapacity(-951109217)];
		}
		SectorStore localSectorStore = null;
		int storeOffset = tag.getOrdinal((byte) -19);
		// A disk-backed SectorStore is made only when a data file is open and caching is not
		// disabled; otherwise null is passed to getEntry.
		if (client.dataFile != null && !ClientFlags.cacheDisabled) {
			localSectorStore = new SectorStore(storeOffset, client.dataFile,
					NameHasher.idxFiles[storeOffset], 2000000);
		}
		Clock.stores[storeOffset] = ChannelStatus.indexCache.getEntry(storeOffset, localSectorStore, CacheStores.sectorStore,
				tag.isFlaggedFor(2052999523), (byte) 64);
		// Prefetch is switched on before the Archive wraps the store.
		if (safeBlocks) {
			Clock.stores[storeOffset].enablePrefetch(-1195714441);
		}
		return new Archive(Clock.stores[storeOffset], decompress, memoryPreloadOption);
	}

	/**
	 * Moves the actor part of the way to its target on each call, dividing the remaining distance
	 * by the tick gap. With x at 1000, a target of 1512 and a gap of 4, the new x is 1128. Integer
	 * division truncates, the vertical coordinate is kept, and a gap of 0 throws
	 * ArithmeticException.
	 */
	static final void interpolatePosition(Actor character, int unused) {
		int dx = character.moveStartTime * -1658799317 - (client.currentTick * -2063394069);
		// On both horizontal axes the target is the scaled start coordinate plus 256 times the
		// actor's width.
		int targetX = 930857472 * character.moveStartX + 256 * character.getWidth((short) 7681);
		int targetY = character.moveStartY * -1270962688 + 256 * character.getWidth((short) 7681);
		Vector3 pos = character.getTransform().position;
		character.setPosition(((int) pos.x) + (targetX - ((int) pos.x)) / dx,
				(int) pos.y,
				(int) pos.z + (targetY - ((int) pos.z)) / dx);
		// Resets the step counter, then turns the actor to the facing derived from moveDuration.
		character.moveStep = 0;
		character.setFacing(character.moveDuration * -176075009, -100493724);
	}

	/**
	 * Ignores the script state and runs the logout handler.
	 */
	static final void closeClient(ScriptState state, int unused) {
		CacheMode.handleLogout(-2112661251);
	}
}
