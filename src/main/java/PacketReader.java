import java.io.IOException;

/**
 * Reads the game connection's incoming packets: a ciphered opcode of one or two bytes, a size
 * byte or short for the variable kinds, then the body. A packet whose body has not fully come
 * is resumed on the next call. Each body is read whole, then handed to its decoder; a body whose
 * kind has no decoder is passed over, which keeps the stream in step.
 */
public class PacketReader {

	PacketReader() throws Throwable {
		throw new Error();
	}

	/**
	 * Returns true when one packet was read. A read error marks the connection failed.
	 */
	static boolean readPacket(PacketWriter connection, int dummy) {
		try {
			return readNext(connection);
		} catch (IOException ex) {
			connection.failed = true;
			return false;
		}
	}

	static boolean readNext(PacketWriter connection) throws IOException {
		ScriptObjectResolver stream = connection.getTargetA(0);
		if (stream == null) {
			return false;
		}
		CipheredBitReader in = connection.inputBuffer;
		if (connection.pendingPacketType == null) {
			// A size of -3 marks a two-byte opcode whose first byte is already in the input buffer.
			if (connection.stateCode * 406592487 != -3) {
				if (!stream.hasAvailable(1, (byte) 0)) {
					return false;
				}
				stream.readFully(in.data, 0, 1, 0);
			}
			in.position = 0;
			if (in.hasNegativeSign(0)) {
				if (!stream.hasAvailable(1, (byte) 0)) {
					connection.stateCode = -3 * -619919401;
					return false;
				}
				stream.readFully(in.data, 1, 1, 0);
			}
			in.position = 0;
			ScriptOpcode[] types = SyncedBitFlagBuffer.valuesArray(0);
			int opcode = in.readSmartValue(0);
			if (opcode < 0 || opcode >= types.length) {
				throw new IOException("opcode " + opcode);
			}
			connection.pendingPacketType = types[opcode];
			connection.stateCode = connection.pendingPacketType.argument * -1674642309 * -619919401;
		}
		int size = connection.stateCode * 406592487;
		if (size == -1) {
			if (!stream.hasAvailable(1, (byte) 0)) {
				return false;
			}
			stream.readFully(in.data, 0, 1, 0);
			size = in.data[0] & 0xff;
			connection.stateCode = size * -619919401;
		} else if (size == -2) {
			if (!stream.hasAvailable(2, (byte) 0)) {
				return false;
			}
			stream.readFully(in.data, 0, 2, 0);
			size = ((in.data[0] & 0xff) << 8) + (in.data[1] & 0xff);
			connection.stateCode = size * -619919401;
		}
		if (size > in.data.length) {
			throw new IOException("size " + size);
		}
		if (!stream.hasAvailable(size, (byte) 0)) {
			return false;
		}
		stream.readFully(in.data, 0, size, 0);
		in.position = 0;
		connection.pendingC = connection.pendingB;
		connection.pendingB = connection.pendingA;
		connection.pendingA = connection.pendingPacketType;
		connection.pendingPacketType = null;
		connection.timeoutTicks = 0;
		dispatch(connection.pendingA);
		return true;
	}

	/**
	 * The body lies in the connection's input buffer from position 0. The zone updates of 21 and
	 * 18 bytes are each the only packet kind of their size; the player update, the NPC update, the
	 * camera reset, the top-level interface and the player option take the kinds the stand-in
	 * server sends them under.
	 */
	static void dispatch(ScriptOpcode type) {
		PacketWriter connection = LoginState.connection;
		if (type == ScriptOpcode.OP_38) {
			Location.handleLocUpdate(SpotAnimScripts.spotAnimScript5217, 0);
		} else if (type == ScriptOpcode.OP_121) {
			Location.handleLocUpdate(SpotAnimScripts.spotAnimScript5214, 0);
		} else if (type == ScriptOpcode.OP_4) {
			ActiveSlots.verifyLocalSyncA(connection.inputBuffer, connection.stateCode * 406592487);
		} else if (type == ScriptOpcode.OP_5) {
			IntIndexTable.updateEntities(false, (byte) 0);
		} else if (type == ScriptOpcode.OP_12) {
			UrlFetchTask.resetClientState(0);
		} else if (type == ScriptOpcode.OP_39) {
			openTopLevel(connection.inputBuffer.readUnsignedShort((byte) 0));
		} else if (type == ScriptOpcode.OP_67) {
			setPlayerOption(connection.inputBuffer);
		}
	}

	/**
	 * A row of the other players' menus: its slot (1 to 8), 1 when it goes below the walk row, then
	 * its text ("null" takes it away). The row's action is the slot's (client.menuPriorityOffsets).
	 */
	static void setPlayerOption(PacketBuffer buffer) {
		int slot = buffer.readUnsignedByte(-1130636365) - 1;
		boolean below = buffer.readUnsignedByte(-1130636365) == 1;
		String text = buffer.readCString(-1452646337);
		client.menuOptions[slot] = text.equalsIgnoreCase("null") ? null : text;
		client.menuFlags[slot] = below;
		client.menuIds[slot] = -1;
	}

	/**
	 * Makes the interface the root that every frame lays out and draws, as the login screen's
	 * interface is made the root when that state is entered.
	 */
	static void openTopLevel(int id) {
		if (client.currentSceneId * -659987771 != -1) {
			SceneUtils.resetSlot(client.currentSceneId * -659987771, 0);
		}
		client.currentSceneId = id * 1224592397;
		Mode.refreshViewport(false, (byte) 0);
		ClickMode.resetFlags((byte) 0);
		ModelLoader2.refreshComponentList(id, null, (byte) 0);
	}
}
