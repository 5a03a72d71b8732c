/**
 * Reads two-byte lengths and length-prefixed strings from a byte array through one shared cursor,
 * and also holds static helpers that run script operations, send a widget option, sort paired
 * arrays and set a matrix viewport. All instance reads move the same position field, so reads must
 * happen in the order the data was laid out. The script helpers pop their operands from the top of
 * a ScriptState's int or object stack and push their results back there. Only addWidgetOption
 * queues a packet to the server.
 */
public class ByteReader {
	/**
	 * Backing bytes shared by every read; the constructor sets them once.
	 */
	byte[] data;
	/**
	 * Cursor stored scaled: each read multiplies it by the same constant before using it as an
	 * index, and each advance adds or subtracts a matching scaled step.
	 */
	int position;

	String readString() {
		// A length of -1 means a null string; a length above 256 throws before any bytes are
		// taken, so one call consumes at most 256 string bytes.
		int i = this.readReverseShort(493671791);

		if (-1 == i) {
			return null;
		}
		else if (i > 256) {
			throw new ReadOverflowException();
		}
		else {
			// Builds the string from exactly i bytes at the cursor using the platform default
			// charset, then moves the cursor past those bytes.
			String string = new String(this.data, -637085861 * this.position, i);
			this.position += -1338146605 * i;
			return string;
		}
	}

	int readReverseShort(int i) {
		short result = 0;

		for (int j = 0; j < 2; j++) {
			// Each pass steps the cursor and reads the byte just before the new index; byte j is
			// shifted by 8*j, so the first byte read is the low byte. Since result is a short,
			// bytes 0xFF then 0xFF give -1, the value the string readers treat as null.
			result |= (this.data[(this.position -= 1338146605) * -637085861 - 1] & 255) << 8 * j;
		}

		return result;
	}

	String readPrefixedString(byte i) {
		int i1 = this.readReverseShort(-10460254);

		if (-1 == i1) {
			return null;
		}
		else if (i1 > 256) {
			throw new ReadOverflowException();
		}
		else {
			String string = new String(this.data, -637085861 * this.position, i1);
			this.position += -1338146605 * i1;
			return string;
		}
	}

	int readShortLE() {
		short result = 0;

		for (int j = 0; j < 2; j++) {
			// Same two-byte read as readReverseShort.
			result |= (this.data[(this.position -= 1338146605) * -637085861 - 1] & 255) << 8 * j;
		}

		return result;
	}

	ByteReader(byte[] data) {
		this.data = data;
		this.position = 0;
	}

	int readShortBE() {
		short result = 0;

		for (int j = 0; j < 2; j++) {
			// Same two-byte read as readReverseShort.
			result |= (this.data[(this.position -= 1338146605) * -637085861 - 1] & 255) << 8 * j;
		}

		return result;
	}

	public static final int getMillisPerCycle(int i) {
		// Divides 1,000,000,000 by the scaled frame interval in long arithmetic and truncates to
		// int; a scaled interval of 0 throws ArithmeticException.
		return (int) (1000000000L / (-2868268662402727935L * AppletClientBase.frameInterval));
	}

	public static void sortLongsAndObjects(long[] keys, Object[] values, int i) {
		// Passes the full index range 0 to keys.length-1, with values handed over beside keys.
		EntryTable3.sortByKey(keys, values, 0, keys.length - 1, (byte) 1);
	}

	static void runCompareOp(ScriptState state, int i) {
		// Checks the second-from-top int as a requirement set id against the top int, writes 1 or
		// 0 over the second slot, then pops one, so two operands become one result.
		state.intStack[state.intStackSize * 2028895127 - 2] = BaseSceneSub1.requirementSets
				.getRequirementSet(state.intStack[state.intStackSize * 2028895127 - 2], -1370347643)
				.checkVarpAt(ScopeKind.filterA, state.intStack[state.intStackSize * 2028895127 - 1], 16711935)
				? 1
				: 0;
		state.intStackSize -= 1577301031;
	}

	static final void runResolveAndApply(ScriptState state, int i) {
		// useAltFrame decides which frame supplies the widget and its definition for the shared
		// setter.
		ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
		Widget scriptComponent = frame.widget;
		WidgetArray scriptDefinition = frame.widgetArray;

		Shader.setComponentFromStack(scriptComponent, scriptDefinition, state, 98214161);
	}

	static final void runSelectComponent(ScriptState state, byte i) {
		int childIndex = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		Widget scriptComponent = ArcSteeringResolver.getLoadedComponent(childIndex, 1431317397);
		LoginClient.runScriptLookup(scriptComponent, state, (byte) 124);
	}

	static final void runPushByteState(ScriptState state, byte i) {
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = state.properties.byte3;
	}

	static final void runPushDefinitionValue(ScriptState state, int i) {
		int configId = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		// Pops a config id and pushes the found entry's value times a constant, so the net stack
		// depth is unchanged.
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = CacheHolder.configTable.find(configId,
				(byte) -45).value
				* -233079621;
	}

	static final void runPushRegionPosition(ScriptState state, int i) {
		MapArea camera = WorldMapView.getSelectedTarget();
		if (camera != null) {
			// Always pushes exactly two ints, hitResult[1] and hitResult[2] on a hit, else -1 and
			// -1 for a miss or no selected target, so callers can pop two values unconditionally.
			boolean success = camera.raycast(
					41630851 * MapViewX.scrollX + WorldMap.regionBaseX,
					WorldMap.regionBaseY + -1404586693 * ConfigDecoder.counterB, CycleCounter.hitResult, -2001615086);

			if (success) {
				state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = CycleCounter.hitResult[1];
				state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = CycleCounter.hitResult[2];
			}
			else {
				state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = -1;
				state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = -1;
			}
		}
		else {
			state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = -1;
			state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = -1;
		}

	}

	static final void runSetMiscValue(ScriptState state, int i) {
		ClientFlags.flagValue = state.intStack[(state.intStackSize -= 1577301031) * 2028895127] * 472323117;
	}

	static final void runSetFlag(ScriptState state, int i) {
		ClientTick.setFlag(false, -2115863427);
	}

	public static void addWidgetOption(int opIndex, int widgetId, int parentId, String opName, byte i) {
		Widget widget = Widget.findWidget(widgetId, parentId, -515083476);
		if (widget != null) {
			if (widget.handlers != null) {
				// When the widget has handlers they run first, whether or not a packet is sent
				// afterwards.
				ScriptEvent event = new ScriptEvent();
				event.source = widget;
				event.opIndex = 1344035705 * opIndex;
				event.opBase = opName;
				event.arguments = widget.handlers;
				ScriptRunner.run(event, (byte) -22);
			}

			// A packet goes out only if the widget settings allow option opIndex-1 and the game
			// state, read through its multiplier, is 7, 0 or 2.
			if (client.getComponentSettings(widget).hasShiftedFlagPadded(opIndex - 1, (byte) 7)) {
				PacketWriter writer = ServerConnection.getActiveViewport(-16711936);
				if (client.gameState * 906940163 == 7 || 906940163 * client.gameState == 0
						|| 906940163 * client.gameState == 2) {
					if (widget.targetName == null) {
						EffectManager.sendWidgetAction(writer, widget, opIndex, widgetId, parentId, (byte) 97);
					} else {
						OutgoingPacket pendingPacket = PoolUtils.createBufferFor(StatKind.statKind, writer.cipher,
								2042697197);
						// The size byte counts the fixed fields after the name, 1 option byte + 2
						// parent bytes + 4 widget bytes = 7, plus the encoded name length.
						pendingPacket.buffer
								.writeByteRaw(
										7 + ScriptOpcodes2.getStringPacketSize(widget.targetName, (byte) 4),
										1302373931);
						pendingPacket.buffer.writeStringNulD(widget.targetName, 1226216609);
						pendingPacket.buffer.writeByteRaw(opIndex, 1302373931);
						pendingPacket.buffer.writeShort(parentId, 1958486412);
						pendingPacket.buffer.writeInt(widgetId, (byte) 115);
						writer.queueOutgoingB(pendingPacket, 2051461953);
					}
				}
			}
		}

	}

	static void drawWithViewport(Matrix4 matrix, boolean centered, float x, float y, float width, float height,
			int windowWidth, int windowHeight, byte i) {
		// Reads the live viewport size on each call, so the matrix always gets current dimensions.
		int actualHeight = client.viewport.viewportHeight((byte) 102);
		int actualWidth = client.viewport.viewportWidth((byte) 48);
		matrix.setViewport(x, y, width, height, actualWidth, actualHeight, windowWidth, windowHeight);
	}

}
