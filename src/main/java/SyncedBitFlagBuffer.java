/**
 * Adds setters and server sync to a BitFlagBuffer: setters write into inherited fields, and each
 * send method packs those fields into a FLAG_BUFFER_SYNC packet queued on the client's server
 * connection. Nothing reaches the connection until a send method runs, and the last setter call
 * before it wins. Several setters are aliases for the same field: four write position, two write
 * size, and the four addFlags methods OR bits into length. setConfigValue and setConfigValueAlt
 * clamp a value and route it by type to capacity, index or offset. Static helpers push values onto
 * a script state's stacks, isolate an int's highest set bit, and build the opcode array.
 */
public class SyncedBitFlagBuffer extends BitFlagBuffer implements Syncable {
	/**
	 * setBaseDelay, setDelayFrames and setDelayTicks write the same position field with the same
	 * expression.
	 */
	public void setDelay(int value) {
		this.position = -444455593 * value;
	}

	@Override
	public void sendSyncPacket(int value) {
		OutgoingPacket packet = PoolUtils.createBufferFor(StatKind.FLAG_BUFFER_SYNC, client.serverConnection.cipher, 2042697197);
		packet.buffer.writeMediumC(631858727 * this.offset, (byte) 127);
		packet.buffer.writeNegatedByteC(this.position * 68064871, -1788553840);
		packet.buffer.writeMediumD(-182932379 * this.limit, 91621284);
		packet.buffer.writeShortLeD(this.capacity * 509610867, -1920210407);
		packet.buffer.writeNegatedByteC(699484453 * this.size, -843023297);
		packet.buffer.writeMediumD(-203527689 * this.index, 916784544);
		packet.buffer.writeShortOffsetB(-1251562923 * this.length, 1974726564);
		// Queues the packet on the connection rather than writing it out here.
		client.serverConnection.queueOutgoingB(packet, 1842349508);
	}

	/**
	 * Writes the same size field as setPriority; the byte argument is not read.
	 */
	public void setThreshold(int value, byte unused) {
		this.size = value * 963881645;
	}

	/**
	 * ORing means bits only accumulate: adding the same flag twice has the same effect as once,
	 * and no method here clears a bit.
	 */
	public void addFlagsA(int flags) {
		this.length = -631176451 * (this.length * -1251562923 | flags);
	}

	public void setBaseDelay(int value, int unused) {
		this.position = -444455593 * value;
	}

	/**
	 * Limits are the signed 16-bit maximum 32767 for type 0 and the signed 24-bit maximum 8388607
	 * otherwise; for example type 0 with 40000 stores 32767, type 3 with 9000000 stores 8388607,
	 * and type 0 with 20000 passes through unchanged; negative values are not clamped.
	 */
	public void setConfigValue(int type, int value, int unused) {
		// type 0 is limited to 16 bits, all others to 24 bits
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
			// Type 2 and unknown types still run the clamp above but store nothing.
			default:
				break;
			// Last case in the switch, so it needs no break.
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
		client.serverConnection.queueOutgoingB(packet, 1853596805);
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
		client.serverConnection.queueOutgoingB(packet, 2102309334);
	}

	public void setPriority(int value) {
		this.size = value * 963881645;
	}

	/**
	 * The byte argument is not read; the effect matches addFlagsA.
	 */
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
		client.serverConnection.queueOutgoingB(packet, 1983530449);
	}

	public void setDelayTicks(int value) {
		this.position = -444455593 * value;
	}

	/**
	 * Same clamping and routing as setConfigValue, without the unused third parameter.
	 */
	public void setConfigValueAlt(int type, int value) {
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

	/**
	 * Grows the object stack size and writes into the new top slot; a null client name becomes an
	 * empty string, so the script always receives a string. The byte argument is not read.
	 */
	static final void pushClientName(ScriptState state, byte unused) {
		if (client.clientName != null) {
			state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = client.clientName;
		} else {
			state.objectStack[(state.objectStackSize += 1803340247) * -443336217 - 1] = "";
		}
	}

	static final void pushLocationLevel(ScriptState state, int unused) {
		// The alternate frame is chosen when useAltFrame is set; the widget's modelBase is pushed
		// onto the int stack's new top slot.
		ScriptFrame frame = state.useAltFrame ? state.altFrame : state.frame;
		Widget widget = frame.widget;
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = -1951315757 * widget.modelBase;
	}

	/**
	 * Returns the value with only its highest set bit kept; 100 has lowerBits smeared to 63, so
	 * the result is 100 & ~63 = 64, 0 gives 0, and any negative value gives 0x80000000. The second
	 * argument is not read.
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
	 * Builds a new array on every call, with OP_i at index i for 168 entries. The argument is
	 * not read.
	 */
	public static ScriptOpcode[] valuesArray(int arg) {
		return new ScriptOpcode[]{ScriptOpcode.OP_0, ScriptOpcode.OP_1, ScriptOpcode.OP_2, ScriptOpcode.OP_3, ScriptOpcode.OP_4, ScriptOpcode.OP_5, ScriptOpcode.OP_6, ScriptOpcode.OP_7, ScriptOpcode.OP_8, ScriptOpcode.OP_9, ScriptOpcode.OP_10, ScriptOpcode.OP_11, ScriptOpcode.OP_12, ScriptOpcode.OP_13, ScriptOpcode.OP_14, ScriptOpcode.OP_15, ScriptOpcode.OP_16, ScriptOpcode.OP_17, ScriptOpcode.OP_18, ScriptOpcode.OP_19, ScriptOpcode.OP_20, ScriptOpcode.OP_21, ScriptOpcode.OP_22, ScriptOpcode.OP_23, ScriptOpcode.OP_24, ScriptOpcode.OP_25, ScriptOpcode.OP_26, ScriptOpcode.OP_27, ScriptOpcode.OP_28, ScriptOpcode.OP_29, ScriptOpcode.OP_30, ScriptOpcode.OP_31, ScriptOpcode.OP_32, ScriptOpcode.OP_33, ScriptOpcode.OP_34, ScriptOpcode.OP_35, ScriptOpcode.OP_36, ScriptOpcode.OP_37, ScriptOpcode.OP_38, ScriptOpcode.OP_39, ScriptOpcode.OP_40, ScriptOpcode.OP_41, ScriptOpcode.OP_42, ScriptOpcode.OP_43, ScriptOpcode.OP_44, ScriptOpcode.OP_45, ScriptOpcode.OP_46, ScriptOpcode.OP_47, ScriptOpcode.OP_48, ScriptOpcode.OP_49, ScriptOpcode.OP_50, ScriptOpcode.OP_51, ScriptOpcode.OP_52, ScriptOpcode.OP_53, ScriptOpcode.OP_54, ScriptOpcode.OP_55, ScriptOpcode.OP_56, ScriptOpcode.OP_57, ScriptOpcode.OP_58, ScriptOpcode.OP_59, ScriptOpcode.OP_60, ScriptOpcode.OP_61, ScriptOpcode.OP_62, ScriptOpcode.OP_63, ScriptOpcode.OP_64, ScriptOpcode.OP_65, ScriptOpcode.OP_66, ScriptOpcode.OP_67, ScriptOpcode.OP_68, ScriptOpcode.OP_69, ScriptOpcode.OP_70, ScriptOpcode.OP_71, ScriptOpcode.OP_72, ScriptOpcode.OP_73, ScriptOpcode.OP_74, ScriptOpcode.OP_75, ScriptOpcode.OP_76, ScriptOpcode.OP_77, ScriptOpcode.OP_78, ScriptOpcode.OP_79, ScriptOpcode.OP_80, ScriptOpcode.OP_81, ScriptOpcode.OP_82, ScriptOpcode.OP_83, ScriptOpcode.OP_84, ScriptOpcode.OP_85, ScriptOpcode.OP_86, ScriptOpcode.OP_87, ScriptOpcode.OP_88, ScriptOpcode.OP_89, ScriptOpcode.OP_90, ScriptOpcode.OP_91, ScriptOpcode.OP_92, ScriptOpcode.OP_93, ScriptOpcode.OP_94, ScriptOpcode.OP_95, ScriptOpcode.OP_96, ScriptOpcode.OP_97, ScriptOpcode.OP_98, ScriptOpcode.OP_99, ScriptOpcode.OP_100, ScriptOpcode.OP_101, ScriptOpcode.OP_102, ScriptOpcode.OP_103, ScriptOpcode.OP_104, ScriptOpcode.OP_105, ScriptOpcode.OP_106, ScriptOpcode.OP_107, ScriptOpcode.OP_108, ScriptOpcode.OP_109, ScriptOpcode.OP_110, ScriptOpcode.OP_111, ScriptOpcode.OP_112, ScriptOpcode.OP_113, ScriptOpcode.OP_114, ScriptOpcode.OP_115, ScriptOpcode.OP_116, ScriptOpcode.OP_117, ScriptOpcode.OP_118, ScriptOpcode.OP_119, ScriptOpcode.OP_120, ScriptOpcode.OP_121, ScriptOpcode.OP_122, ScriptOpcode.OP_123, ScriptOpcode.OP_124, ScriptOpcode.OP_125, ScriptOpcode.OP_126, ScriptOpcode.OP_127, ScriptOpcode.OP_128, ScriptOpcode.OP_129, ScriptOpcode.OP_130, ScriptOpcode.OP_131, ScriptOpcode.OP_132, ScriptOpcode.OP_133, ScriptOpcode.OP_134, ScriptOpcode.OP_135, ScriptOpcode.OP_136, ScriptOpcode.OP_137, ScriptOpcode.OP_138, ScriptOpcode.OP_139, ScriptOpcode.OP_140, ScriptOpcode.OP_141, ScriptOpcode.OP_142, ScriptOpcode.OP_143, ScriptOpcode.OP_144, ScriptOpcode.OP_145, ScriptOpcode.OP_146, ScriptOpcode.OP_147, ScriptOpcode.OP_148, ScriptOpcode.OP_149, ScriptOpcode.OP_150, ScriptOpcode.OP_151, ScriptOpcode.OP_152, ScriptOpcode.OP_153, ScriptOpcode.OP_154, ScriptOpcode.OP_155, ScriptOpcode.OP_156, ScriptOpcode.OP_157, ScriptOpcode.OP_158, ScriptOpcode.OP_159, ScriptOpcode.OP_160, ScriptOpcode.OP_161, ScriptOpcode.OP_162, ScriptOpcode.OP_163, ScriptOpcode.OP_164, ScriptOpcode.OP_165, ScriptOpcode.OP_166, ScriptOpcode.OP_167};
	}
}
