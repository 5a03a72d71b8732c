public class IconHolder {
	/**
	 * The icon definition loaded with the other interface defaults.
	 */
	static IconDefinition icons;
}
