public class ToolkitManager {

	ToolkitManager() throws Throwable {
		throw new Error();
	}

	/**
	 * Moves the game to the toolkit of the given mode, showing the reset prompt meanwhile, and
	 * reloads what the old toolkit held.
	 */
	static void switchToolkit(int mode, boolean clearFlag, int dummy) {
		DateFormatter.resetSessionState(mode, ChatPropertySet.resetPrompt.getText(Language.currentLanguage, 0), clearFlag, (byte) 1);
	}
}
