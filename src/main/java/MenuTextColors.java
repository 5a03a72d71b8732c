public class MenuTextColors {
	/**
	 * The text colour of a loaded menu skin, set from the script stack with the skin.
	 */
	public static int instanceCounter;
}
