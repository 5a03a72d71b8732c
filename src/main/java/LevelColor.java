public class LevelColor {

	/**
	 * The colour tag for a level seen by a player of ownLevel: yellow when equal, shading to red
	 * as level rises ten or more above ownLevel and to green as it falls ten or more below.
	 */
	static String formatRange(int level, int ownLevel, byte dummy) {
		int difference = Math.max(-10, Math.min(10, ownLevel - level));
		int red = difference <= 0 ? 255 : 255 * (10 - difference) / 10;
		int green = difference >= 0 ? 255 : 255 * (10 + difference) / 10;
		return ColorUtil.toColTag(red << 16 | green << 8, -1465053709);
	}
}
