public class MenuTextBuilder {

	MenuTextBuilder() throws Throwable {
		throw new Error();
	}

	/**
	 * The text shown for a menu entry: the option, then the target name when there is one.
	 */
	static String getEntryText(MenuEntry entry, int unused) {
		if (entry.name == null || entry.name.length() == 0) {
			return entry.text;
		}
		return entry.text + " " + entry.name;
	}
}
