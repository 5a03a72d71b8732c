/**
 * Size, shift and mask constants plus three script-stack operations; the constructor throws, so
 * the class is never instantiated. pushMinusOne replaces the top of the int stack with -1.
 * pushTileValue pops an index and pushes that chatOptions entry's value only when the client mode
 * read equals 2 and the index is below the friend count; otherwise it pushes 0.
 */
public class BitConstants {
	public static final int SHIFT_SMALL = 7;

	public static final int SIZE_SMALL = 128;

	static int cachedCount;

	public static final int SIZE_XLARGE = 1024;

	public static final int SHIFT_MEDIUM = 8;

	public static final int SIZE_MEDIUM = 256;

	public static final int SHIFT_TINY = 2;

	public static final int SHIFT_LARGE = 9;

	public static final int SIZE_LARGE = 512;

	public static final int MASK_LARGE = 511;

	static {
		Math.sqrt(131072.0D);
	}

	BitConstants() throws Throwable {
		throw new Error();
	}

	static final void pushWorldId(ScriptState state, int dummy) {
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 1120892923 * client.worldId;
	}

	static final void pushMinusOne(ScriptState state, byte dummy) {
		state.intStackSize -= 1577301031;
		state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = -1;
	}

	static final void pushTileValue(ScriptState state, int dummy) {
		int index = state.intStack[(state.intStackSize -= 1577301031) * 2028895127];
		if (2 == -619401357 * client.clientMode && index < client.friendCount * 1592642939) {
			state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 33554887 * client.chatOptions[index].value;
		} else {
			state.intStack[(state.intStackSize += 1577301031) * 2028895127 - 1] = 0;
		}

	}
}
