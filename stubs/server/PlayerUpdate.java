/*
 * Stand-in server for the game's server: the player update as the client's ActiveSlots reads it.
 * Four bit-packed passes over the client's slot lists (active slots not skipped last time, active
 * slots skipped last time, then the same two for inactive slots), each slot either updated
 * ([1][1 block follows][2-bit mode 0: stays]) or opening a run of skipped slots ([0] and the
 * run's length after it in 2+0/5/8/11 bits), each pass padded to a byte. Then, for each updated
 * slot, a short, the block mask (1 to 3 bytes: 0x10 and 0x8000 say another byte follows) and
 * the blocks in the client's order: appearance (0x1), chat (0x200000). The server's only player
 * is the local one; it mirrors the client's per-slot skip flags to put each slot in its pass.
 * A walk the client asks for moves the local player one tile a tick ([2-bit mode 1][3-bit
 * direction][0: no second step]) until it stands on the tile. A second player, once given, is
 * added from the inactive slots in the next update ([1][2-bit type 0][0][6-bit x and y in its
 * map square][1: blocks follow], its appearance after the local player's blocks) and stands
 * still in the active list after that.
 */
package server;

public class PlayerUpdate {

	static final int APPEARANCE = 0x1;
	static final int CHAT = 0x200000;
	static final int SECOND_MASK_BYTE = 0x10;
	static final int THIRD_MASK_BYTE = 0x8000;

	/** A chat block with bit 0 of its flags set goes to the chat box as well as overhead. */
	static final int CHAT_TO_LOG = 1;

	final int localIndex;
	int[] active;
	int[] inactive;
	/** The second player: its slot, tile (absolute) and appearance, and whether the client holds it. */
	int otherIndex = -1;
	int otherX;
	int otherY;
	byte[] otherAppearance;
	boolean otherAdded;
	boolean adding;
	final int[] skipFlags = new int[GameSession.PLAYER_SLOTS];
	/** The local player's tile and the tile it walks to (absolute coordinates). */
	int x;
	int y;
	int destX;
	int destY;
	/** This update's step (a direction code, -1 for none) and whether blocks follow. */
	int step = -1;
	boolean blocks;

	public PlayerUpdate(int localIndex) {
		this.localIndex = localIndex;
		lists();
	}

	/**
	 * The client's slot lists: the players it holds in slot order, and the other slots.
	 */
	void lists() {
		active = otherAdded ? new int[] { Math.min(localIndex, otherIndex), Math.max(localIndex, otherIndex) } : new int[] { localIndex };
		inactive = new int[GameSession.PLAYER_SLOTS - 1 - active.length];
		int count = 0;
		for (int index = 1; index < GameSession.PLAYER_SLOTS; index++) {
			if (index != localIndex && !(otherAdded && index == otherIndex)) {
				inactive[count++] = index;
			}
		}
	}

	void addOther(int index, int x, int y, byte[] appearance) {
		otherIndex = index;
		otherX = x;
		otherY = y;
		otherAppearance = appearance;
	}

	/**
	 * The local player's appearance: no flags, no head icons, the name shown, for each body slot
	 * not of type 1 its kit as a short 256 + kit (or an empty slot byte 0), no kit mask, ten
	 * colours 0, sequence 0, the name, combat levels 0, the default delay (255) and no movement
	 * animations.
	 */
	static byte[] appearance(String name, int[] bodySlots, int[] kits) {
		Bytes out = new Bytes();
		out.writeByte(0);
		out.writeByte(-1);
		out.writeByte(-1);
		out.writeByte(0);
		for (int slot = 0; slot < bodySlots.length; slot++) {
			if (bodySlots[slot] == 1) {
				continue;
			}
			if (kits[slot] < 0) {
				out.writeByte(0);
			} else {
				out.writeShort(256 + kits[slot]);
			}
		}
		out.writeShort(0);
		for (int i = 0; i < 10; i++) {
			out.writeByte(0);
		}
		out.writeShort(0);
		out.writeString(name);
		out.writeByte(0);
		out.writeByte(0);
		out.writeByte(255);
		out.writeByte(0);
		return out.toByteArray();
	}

	/**
	 * An update of the local player with the given blocks (appearance bytes and chat text, each
	 * null when absent), or with none when both are null.
	 */
	byte[] encode(byte[] appearance, byte[] chatText) {
		int mask = (appearance != null ? APPEARANCE : 0) | (chatText != null ? CHAT : 0);
		blocks = mask != 0;
		step = nextStep();
		adding = otherAppearance != null && !otherAdded;
		GameSession.BitWriter bits = new GameSession.BitWriter();
		pass(bits, active, 0, blocks || step >= 0);
		pass(bits, active, 1, blocks || step >= 0);
		pass(bits, inactive, 1, false);
		pass(bits, inactive, 0, false);
		for (int index = 1; index < GameSession.PLAYER_SLOTS; index++) {
			skipFlags[index] >>= 1;
		}
		Bytes out = new Bytes();
		out.writeBytes(bits.toByteArray());
		if (adding) {
			otherAdded = true;
			lists();
		}
		if (mask != 0) {
			out.writeShort(localIndex);
			writeMask(out, mask);
			if (appearance != null) {
				// length + 128, then the bytes last first, each + 128
				out.writeByte(appearance.length + 128);
				for (int i = appearance.length - 1; i >= 0; i--) {
					out.writeByte(appearance[i] + 128);
				}
			}
			if (chatText != null) {
				out.writeBytes(chatText);
				out.writeByte(0);
				out.writeByte(CHAT_TO_LOG + 128);
			}
		}
		if (adding) {
			out.writeShort(otherIndex);
			writeMask(out, APPEARANCE);
			out.writeByte(otherAppearance.length + 128);
			for (int i = otherAppearance.length - 1; i >= 0; i--) {
				out.writeByte(otherAppearance[i] + 128);
			}
		}
		return out.toByteArray();
	}

	/**
	 * The slots of the list whose last-time skip bit equals the given one, in list order.
	 */
	void pass(GameSession.BitWriter bits, int[] list, int skippedLastTime, boolean localUpdated) {
		int[] slots = new int[list.length];
		int count = 0;
		for (int index : list) {
			if ((skipFlags[index] & 1) == skippedLastTime) {
				slots[count++] = index;
			}
		}
		int i = 0;
		while (i < count) {
			if (adding && slots[i] == otherIndex) {
				// added: it counts as skipped this time, as the client marks it
				bits.write(1, 1);
				bits.write(2, 0);
				bits.write(1, 0);
				bits.write(6, otherX & 63);
				bits.write(6, otherY & 63);
				bits.write(1, 1);
				skipFlags[otherIndex] |= 2;
				i++;
				continue;
			}
			if (localUpdated && slots[i] == localIndex) {
				bits.write(1, 1);
				bits.write(1, blocks ? 1 : 0);
				if (step < 0) {
					bits.write(2, 0);
				} else {
					bits.write(2, 1);
					bits.write(3, step);
					bits.write(1, 0);
				}
				i++;
				continue;
			}
			int end = i + 1;
			while (end < count && !(localUpdated && slots[end] == localIndex) && !(adding && slots[end] == otherIndex)) {
				end++;
			}
			bits.write(1, 0);
			writeRun(bits, end - i - 1);
			for (int j = i; j < end; j++) {
				skipFlags[slots[j]] |= 2;
			}
			i = end;
		}
		bits.align();
	}

	/**
	 * One tile toward the destination: the direction code the client reads (0 to 2 along y-1 for
	 * x-1, x, x+1, then 3 x-1 and 4 x+1, then 5 to 7 along y+1), or -1 on the destination.
	 */
	int nextStep() {
		int dx = Integer.signum(destX - x);
		int dy = Integer.signum(destY - y);
		if (dx == 0 && dy == 0) {
			return -1;
		}
		x += dx;
		y += dy;
		return dy < 0 ? 1 + dx : dy == 0 ? (dx < 0 ? 3 : 4) : 6 + dx;
	}

	static void writeRun(GameSession.BitWriter bits, int run) {
		if (run == 0) {
			bits.write(2, 0);
		} else if (run < 32) {
			bits.write(2, 1);
			bits.write(5, run);
		} else if (run < 256) {
			bits.write(2, 2);
			bits.write(8, run);
		} else {
			bits.write(2, 3);
			bits.write(11, run);
		}
	}

	static void writeMask(Bytes out, int mask) {
		if (mask > 0xff) {
			mask |= SECOND_MASK_BYTE;
		}
		if (mask > 0xffff) {
			mask |= THIRD_MASK_BYTE;
		}
		out.writeByte(mask);
		if ((mask & SECOND_MASK_BYTE) != 0) {
			out.writeByte(mask >> 8);
		}
		if ((mask & THIRD_MASK_BYTE) != 0) {
			out.writeByte(mask >> 16);
		}
	}
}
