/**
 * Three alignment instances, compared by identity, that turn an item size and an available space
 * into a start offset. The file also holds a string-sending script operation and a search over a
 * rectangle of a grid.
 */
public class ObjectType {
	public static ObjectType[] getValues() {
		return (new ObjectType[] { ALIGN_START, ALIGN_CENTER, ALIGN_END });
	}

	// The available space is never taken as smaller than ScriptHelpers.pendingCount.
	public int computeOffset(int size, int available, int dummy) {
		int space = ((ScriptHelpers.pendingCount * -334452787) > available ? (ScriptHelpers.pendingCount * -334452787) : available);
		if (ALIGN_START == this)
			return 0;
		if (ALIGN_END == this)
			return space - size;
		if (this == ALIGN_CENTER)
			return (space - size) / 2;
		return 0;
	}

	public int computeOffsetAlt(int size, int available) {
		int space = ((ScriptHelpers.pendingCount * -334452787) > available ? (ScriptHelpers.pendingCount * -334452787) : available);
		if (ALIGN_START == this)
			return 0;
		if (ALIGN_END == this)
			return space - size;
		if (this == ALIGN_CENTER)
			return (space - size) / 2;
		return 0;
	}

	static final void sendStringMessage(ScriptState state, int dummy) {
		PacketHelper.sendMessage(((String) state.objectStack[((state.objectStackSize -= 1803340247)
				* -443336217)]), (byte) 15);
	}

	public static ObjectType[] getValuesCopy() {
		return (new ObjectType[] { ALIGN_START, ALIGN_CENTER, ALIGN_END });
	}

	ObjectType() {
	}

	// True when a cell of the inclusive rectangle holds the value and its depth is at most one.
	static final boolean anyCellMatches(int[][] grid, int[][] depths, int value, int minX, int minY, int maxX, int maxY,
			byte dummy) {
		// The bounds are inclusive and are not checked here, so the caller must keep them inside
		// both arrays.
		for (int x = minX; x <= maxX; x++) {
			for (int y = minY; y <= maxY; y++) {
				if (value == grid[x][y] && depths[x][y] <= 1)
					return true;
			}
		}
		return false;
	}

	public static ObjectType[] getValuesList() {
		return (new ObjectType[] { ALIGN_START, ALIGN_CENTER, ALIGN_END });
	}

	static ObjectType ALIGN_START = new ObjectType();
	static ObjectType ALIGN_CENTER = new ObjectType();
	static ObjectType ALIGN_END = new ObjectType();
}
