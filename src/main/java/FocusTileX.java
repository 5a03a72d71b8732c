/**
 * Keeps one shared tile x coordinate in a public static int.
 */
public class FocusTileX {
	public static int tileX;
}
