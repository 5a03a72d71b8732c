/**
 * The settings byte of every tile, by plane, x and y. Bit 2 on plane 1 marks a bridge tile: what
 * stands on it is drawn and reached one plane up. Bit 4 marks a tile under a roof.
 */
public class CollisionMap {
	byte[][][] flags;

	/**
	 * Bit 2 of the tile on plane 1; false while no area is loaded or off the area (the login
	 * places the local player before the first area is built).
	 */
	boolean bridgeAt(int x, int y) {
		return this.flags != null && x >= 0 && y >= 0 && x < this.flags[1].length && y < this.flags[1][x].length
				&& (this.flags[1][x][y] & 2) != 0;
	}

	boolean isBridge(int x, int y, int dummy) {
		return bridgeAt(x, y);
	}

	boolean isBlocked(int x, int y, int dummy) {
		return bridgeAt(x, y);
	}

	boolean isBridgeAt(int x, int y, int dummy) {
		return bridgeAt(x, y);
	}

	boolean isBridgeTile(int x, int y, int dummy) {
		return bridgeAt(x, y);
	}

	boolean isBridged(int x, int y, int dummy) {
		return bridgeAt(x, y);
	}

	boolean isRaised(int x, int y, int dummy) {
		return bridgeAt(x, y);
	}

	boolean hasUpperLevel(int x, int y, int dummy) {
		return bridgeAt(x, y);
	}

	/**
	 * Whether the tile on the current plane lies under a roof.
	 */
	boolean isFlagged(int x, int y, int dummy) {
		return (this.flags[-1780865921 * Location.nextKey][x][y] & 4) != 0;
	}

	/**
	 * Whether the map of a viewer on plane shows tile (x, y) of level: the viewer's own level
	 * always, a level above it only where the viewer's tile is not under a roof, so a roof never
	 * covers what lies under it.
	 */
	boolean isFlagged(int plane, int level, int x, int y, short dummy) {
		if (level == plane) {
			return true;
		}
		return level > plane && (this.flags[plane][x][y] & 4) == 0;
	}

	/**
	 * Clears the settings of every tile; a map with no tiles yet stays as it is.
	 */
	void reset(int dummy) {
		if (this.flags == null) {
			return;
		}
		for (int plane = 0; plane < this.flags.length; plane++) {
			for (int x = 0; x < this.flags[plane].length; x++) {
				java.util.Arrays.fill(this.flags[plane][x], (byte) 0);
			}
		}
	}
}
