/**
 * The tile settings of one plane of the loaded area.
 */
public class TileFlagPlane {

	byte[][] flags;

	TileFlagPlane(byte[][] flags) {
		this.flags = flags;
	}

	// The settings byte of the tile; 0 outside the loaded area.
	int describeAt(int x, int y, int dummy) {
		if (flags == null || x < 0 || x >= flags.length || y < 0 || y >= flags[x].length) {
			return 0;
		}
		return flags[x][y] & 0xff;
	}
}
