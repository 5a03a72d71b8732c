public class ColorSettings {
	/**
	 * The background colour of tooltips, 0xRRGGBB.
	 */
	static int backgroundColor;
}
