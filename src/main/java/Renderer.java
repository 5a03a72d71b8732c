public class Renderer {

	/**
	 * The toolkit mode chosen in the preferences (0 software, 1 and 3 hardware).
	 */
	static int currentType(byte unused) {
		return PreferencesHolder.preferences.overridableModeSecondary.getModeIndex(0);
	}
}
