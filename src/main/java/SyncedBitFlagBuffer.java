/**
 * Holds settings that callers adjust one at a time and then send together in one sync packet.
 */
public class SyncedBitFlagBuffer extends BitFlagBuffer implements Syncable {
	public void setDelay(int value) {
		// setDelay, setBaseDelay, setDelayFrames and setDelayTicks all write the same field,
		// position.
		this.position = -444455593 * value;
	}

	@Override
	public void sendSyncPacket(int value) {
		// The write order and widths set the packet layout: offset, position, limit, capacity,
		// size, index, length. All four send methods write the same body and must stay in step.
		// The value argument is not read.
		OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.FLAG_BUFFER_SYNC, client.serverConnection.cipher, 2042697197);
		// offset and index go out as 3-byte mediums, which is why setConfigValue caps them at
		// 8388607, the largest signed 24-bit value.
		packet.buffer.writeMediumC(631858727 * this.offset, (byte) 127);
		packet.buffer.writeNegatedByteC(this.position * 68064871, -1788553840);
		packet.buffer.writeMediumD(-182932379 * this.limit, 91621284);
		// capacity goes out as a 2-byte short, which is why type 0 is capped at 32767.
		packet.buffer.writeShortLeD(this.capacity * 509610867, -1920210407);
		packet.buffer.writeNegatedByteC(699484453 * this.size, -843023297);
		packet.buffer.writeMediumD(-203527689 * this.index, 916784544);
		packet.buffer.writeShortOffsetB(-1251562923 * this.length, 1974726564);
		client.serverConnection.queuePacket(packet, 1842349508);
	}

	public void setThreshold(int value, byte unused) {
		// setThreshold and setPriority both write size.
		this.size = value * 963881645;
	}

	public void addFlagsA(int flags) {
		// Bits are only ORed in, so a flag stays set. Nothing in this class clears length.
		this.length = -631176451 * (this.length * -1251562923 | flags);
	}

	public void setBaseDelay(int value, int unused) {
		this.position = -444455593 * value;
	}

	public void setConfigValue(int type, int value, int unused) {
		// type 0 is limited to 16 bits, all others to 24 bits
		if (type == 0 && value > 32767) {
			value = 32767;
		} else if (value > 8388607) {
			value = 8388607;
		}

		// Type 2 and unknown types are clamped and then dropped without storing anything. Case 3
		// is last, so it needs no break.
		switch (type) {
			case 0:
				this.capacity = -1990782533 * value;
				break;
			case 1:
				this.index = 1845569479 * value;
				break;
			case 2:
			default:
				break;
			case 3:
				this.offset = 978561431 * value;
		}
	}

	@Override
	public void sendFullSync() {
		OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.FLAG_BUFFER_SYNC, client.serverConnection.cipher, 2042697197);
		packet.buffer.writeMediumC(631858727 * this.offset, (byte) 41);
		packet.buffer.writeNegatedByteC(this.position * 68064871, -1294821172);
		packet.buffer.writeMediumD(-182932379 * this.limit, -52681543);
		packet.buffer.writeShortLeD(this.capacity * 509610867, -862234458);
		packet.buffer.writeNegatedByteC(699484453 * this.size, -644123209);
		packet.buffer.writeMediumD(-203527689 * this.index, -687311703);
		packet.buffer.writeShortOffsetB(-1251562923 * this.length, -2120177804);
		client.serverConnection.queuePacket(packet, 1853596805);
	}

	@Override
	public void sendResetSync() {
		OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.FLAG_BUFFER_SYNC, client.serverConnection.cipher, 2042697197);
		packet.buffer.writeMediumC(631858727 * this.offset, (byte) 14);
		packet.buffer.writeNegatedByteC(this.position * 68064871, -893112984);
		packet.buffer.writeMediumD(-182932379 * this.limit, -77060485);
		packet.buffer.writeShortLeD(this.capacity * 509610867, -1557330531);
		packet.buffer.writeNegatedByteC(699484453 * this.size, -1989834569);
		packet.buffer.writeMediumD(-203527689 * this.index, -1114934738);
		packet.buffer.writeShortOffsetB(-1251562923 * this.length, -1766821747);
		client.serverConnection.queuePacket(packet, 2102309334);
	}

	public void setPriority(int value) {
		this.size = value * 963881645;
	}

	public void addFlagsB(int flags, byte unused) {
		this.length = -631176451 * (this.length * -1251562923 | flags);
	}

	public void addFlagsC(int flags) {
		this.length = -631176451 * (this.length * -1251562923 | flags);
	}

	public void addFlagsD(int flags) {
		this.length = -631176451 * (this.length * -1251562923 | flags);
	}

	public void setDelayFrames(int value) {
		this.position = -444455593 * value;
	}

	@Override
	public void sendPartialSync() {
		OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.FLAG_BUFFER_SYNC, client.serverConnection.cipher, 2042697197);
		packet.buffer.writeMediumC(631858727 * this.offset, (byte) 71);
		packet.buffer.writeNegatedByteC(this.position * 68064871, -1651994103);
		packet.buffer.writeMediumD(-182932379 * this.limit, -20513552);
		packet.buffer.writeShortLeD(this.capacity * 509610867, -198114455);
		packet.buffer.writeNegatedByteC(699484453 * this.size, -1738926830);
		packet.buffer.writeMediumD(-203527689 * this.index, -1203517097);
		packet.buffer.writeShortOffsetB(-1251562923 * this.length, -1977914600);
		client.serverConnection.queuePacket(packet, 1983530449);
	}

	public void setDelayTicks(int value) {
		this.position = -444455593 * value;
	}

	public void setConfigValueAlt(int type, int value) {
		// Same clamping and dispatch as setConfigValue. Keep the two in step.
		if (type == 0 && value > 32767) {
			value = 32767;
		} else if (value > 8388607) {
			value = 8388607;
		}

		switch (type) {
			case 0:
				this.capacity = -1990782533 * value;
				break;
			case 1:
				this.index = 1845569479 * value;
				break;
			case 2:
			default:
				break;
			case 3:
				this.offset = 978561431 * value;
		}
	}

	static final void pushClientName(ScriptState state, byte unused) {
		if (client.clientName != null) {
			// The stack size is increased before indexing, so the name lands in the new top slot.
			// A missing name is pushed as "" so this op never pushes null.
			state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = client.clientName;
		} else {
			state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = "";
		}
	}

	static final void pushLocationLevel(ScriptState state, int unused) {
		// useAlternateFrame picks which frame's widget is read. That widget must be non-null.
		ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
		Widget widget = frame.widget;
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = -1951315757 * widget.modelType;
	}

	/**
	 * Example: 104 (0b1101000) smears to 63 (0b111111), and 104 & ~63 gives 64. An input of 0
	 * returns 0, and any negative input returns Integer.MIN_VALUE.
	 */
	public static int highestOneBit(int value, int unused) {
		// smear every bit below the top one, then mask them away
		int lowerBits = value >>> 1;
		lowerBits |= lowerBits >>> 1;
		lowerBits |= lowerBits >>> 2;
		lowerBits |= lowerBits >>> 4;
		lowerBits |= lowerBits >>> 8;
		lowerBits |= lowerBits >>> 16;
		return value & ~lowerBits;
	}

	/**
	 * Builds a new array on every call, with OPCODE_i at index i for 168 entries. The argument is
	 * not read.
	 */
	public static ScriptOpcode[] valuesArray(int arg) {
		return new ScriptOpcode[]{ScriptOpcode.OPCODE_0, ScriptOpcode.OPCODE_1, ScriptOpcode.OPCODE_2, ScriptOpcode.OPCODE_3, ScriptOpcode.OPCODE_4, ScriptOpcode.OPCODE_5, ScriptOpcode.OPCODE_6, ScriptOpcode.OPCODE_7, ScriptOpcode.OPCODE_8, ScriptOpcode.OPCODE_9, ScriptOpcode.OPCODE_10, ScriptOpcode.OPCODE_11, ScriptOpcode.OPCODE_12, ScriptOpcode.OPCODE_13, ScriptOpcode.OPCODE_14, ScriptOpcode.OPCODE_15, ScriptOpcode.OPCODE_16, ScriptOpcode.OPCODE_17, ScriptOpcode.OPCODE_18, ScriptOpcode.OPCODE_19, ScriptOpcode.OPCODE_20, ScriptOpcode.OPCODE_21, ScriptOpcode.OPCODE_22, ScriptOpcode.OPCODE_23, ScriptOpcode.OPCODE_24, ScriptOpcode.OPCODE_25, ScriptOpcode.OPCODE_26, ScriptOpcode.OPCODE_27, ScriptOpcode.OPCODE_28, ScriptOpcode.OPCODE_29, ScriptOpcode.OPCODE_30, ScriptOpcode.OPCODE_31, ScriptOpcode.OPCODE_32, ScriptOpcode.OPCODE_33, ScriptOpcode.OPCODE_34, ScriptOpcode.OPCODE_35, ScriptOpcode.OPCODE_36, ScriptOpcode.OPCODE_37, ScriptOpcode.OPCODE_38, ScriptOpcode.OPCODE_39, ScriptOpcode.OPCODE_40, ScriptOpcode.OPCODE_41, ScriptOpcode.OPCODE_42, ScriptOpcode.OPCODE_43, ScriptOpcode.OPCODE_44, ScriptOpcode.OPCODE_45, ScriptOpcode.OPCODE_46, ScriptOpcode.OPCODE_47, ScriptOpcode.OPCODE_48, ScriptOpcode.OPCODE_49, ScriptOpcode.OPCODE_50, ScriptOpcode.OPCODE_51, ScriptOpcode.OPCODE_52, ScriptOpcode.OPCODE_53, ScriptOpcode.OPCODE_54, ScriptOpcode.OPCODE_55, ScriptOpcode.OPCODE_56, ScriptOpcode.OPCODE_57, ScriptOpcode.OPCODE_58, ScriptOpcode.OPCODE_59, ScriptOpcode.OPCODE_60, ScriptOpcode.OPCODE_61, ScriptOpcode.OPCODE_62, ScriptOpcode.OPCODE_63, ScriptOpcode.OPCODE_64, ScriptOpcode.OPCODE_65, ScriptOpcode.OPCODE_66, ScriptOpcode.OPCODE_67, ScriptOpcode.OPCODE_68, ScriptOpcode.OPCODE_69, ScriptOpcode.OPCODE_70, ScriptOpcode.OPCODE_71, ScriptOpcode.OPCODE_72, ScriptOpcode.OPCODE_73, ScriptOpcode.OPCODE_74, ScriptOpcode.OPCODE_75, ScriptOpcode.OPCODE_76, ScriptOpcode.OPCODE_77, ScriptOpcode.OPCODE_78, ScriptOpcode.OPCODE_79, ScriptOpcode.OPCODE_80, ScriptOpcode.OPCODE_81, ScriptOpcode.OPCODE_82, ScriptOpcode.OPCODE_83, ScriptOpcode.OPCODE_84, ScriptOpcode.OPCODE_85, ScriptOpcode.OPCODE_86, ScriptOpcode.OPCODE_87, ScriptOpcode.OPCODE_88, ScriptOpcode.OPCODE_89, ScriptOpcode.OPCODE_90, ScriptOpcode.OPCODE_91, ScriptOpcode.OPCODE_92, ScriptOpcode.OPCODE_93, ScriptOpcode.OPCODE_94, ScriptOpcode.OPCODE_95, ScriptOpcode.OPCODE_96, ScriptOpcode.OPCODE_97, ScriptOpcode.OPCODE_98, ScriptOpcode.OPCODE_99, ScriptOpcode.OPCODE_100, ScriptOpcode.OPCODE_101, ScriptOpcode.OPCODE_102, ScriptOpcode.OPCODE_103, ScriptOpcode.OPCODE_104, ScriptOpcode.OPCODE_105, ScriptOpcode.OPCODE_106, ScriptOpcode.OPCODE_107, ScriptOpcode.OPCODE_108, ScriptOpcode.OPCODE_109, ScriptOpcode.OPCODE_110, ScriptOpcode.OPCODE_111, ScriptOpcode.OPCODE_112, ScriptOpcode.OPCODE_113, ScriptOpcode.OPCODE_114, ScriptOpcode.OPCODE_115, ScriptOpcode.OPCODE_116, ScriptOpcode.OPCODE_117, ScriptOpcode.OPCODE_118, ScriptOpcode.OPCODE_119, ScriptOpcode.OPCODE_120, ScriptOpcode.OPCODE_121, ScriptOpcode.OPCODE_122, ScriptOpcode.OPCODE_123, ScriptOpcode.OPCODE_124, ScriptOpcode.OPCODE_125, ScriptOpcode.OPCODE_126, ScriptOpcode.OPCODE_127, ScriptOpcode.OPCODE_128, ScriptOpcode.OPCODE_129, ScriptOpcode.OPCODE_130, ScriptOpcode.OPCODE_131, ScriptOpcode.OPCODE_132, ScriptOpcode.OPCODE_133, ScriptOpcode.OPCODE_134, ScriptOpcode.OPCODE_135, ScriptOpcode.OPCODE_136, ScriptOpcode.OPCODE_137, ScriptOpcode.OPCODE_138, ScriptOpcode.OPCODE_139, ScriptOpcode.OPCODE_140, ScriptOpcode.OPCODE_141, ScriptOpcode.OPCODE_142, ScriptOpcode.OPCODE_143, ScriptOpcode.OPCODE_144, ScriptOpcode.OPCODE_145, ScriptOpcode.OPCODE_146, ScriptOpcode.OPCODE_147, ScriptOpcode.OPCODE_148, ScriptOpcode.OPCODE_149, ScriptOpcode.OPCODE_150, ScriptOpcode.OPCODE_151, ScriptOpcode.OPCODE_152, ScriptOpcode.OPCODE_153, ScriptOpcode.OPCODE_154, ScriptOpcode.OPCODE_155, ScriptOpcode.OPCODE_156, ScriptOpcode.OPCODE_157, ScriptOpcode.OPCODE_158, ScriptOpcode.OPCODE_159, ScriptOpcode.OPCODE_160, ScriptOpcode.OPCODE_161, ScriptOpcode.OPCODE_162, ScriptOpcode.OPCODE_163, ScriptOpcode.OPCODE_164, ScriptOpcode.OPCODE_165, ScriptOpcode.OPCODE_166, ScriptOpcode.OPCODE_167};
	}
}
