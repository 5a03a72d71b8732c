/**
 * Keeps one shared tile y coordinate in a public static int.
 */
public class FocusTileY {
	public static int tileY;
}
