/*
 * Tests the fallback with shared static state: a 64×48 canvas, the OS name "linux", fresh
 * ClientSettings and a GameWorld pipeline are set first. Then initDisplay is called for modes 1
 * and 3 in turn. Each pass must end with a SoftwareRenderer whose pixel buffer holds 64·48 = 3072
 * entries.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Canvas;

import org.junit.jupiter.api.Test;

class RendererFallbackTest {

	// Job: a hardware mode whose toolkit cannot be made falls back to the stored mode, here the software toolkit.
	@Test
	void hardwareModeThatCannotBeMadeFallsBackToSoftware() {
		Canvas canvas = new Canvas();
		canvas.setSize(64, 48);
		ScoredItemComparator.canvas = canvas;
		AppletClientBase.osName = "linux";
		ClientSettings preferences = new ClientSettings(null, 0);
		PreferencesHolder.preferences = preferences;
		client.pipeline = new GameWorld();
		for (int mode : new int[] { 1, 3 }) {
			// The setting is put to 1 for mode 3 and 0 for mode 1 before each pass, yet it must
			// read 0 after the fallback in both cases.
			preferences.applySetting(preferences.overridableModeSecondary, mode == 3 ? 1 : 0, 0);
			// Cleared so the instanceof check sees only a toolkit made in this pass, not one left
			// from the previous mode.
			ScriptUtils.toolkit = null;
			NamedNodeTable.initDisplay(mode, null, false, 0);
			assertTrue(ScriptUtils.toolkit instanceof SoftwareRenderer, "mode " + mode);
			assertEquals(0, preferences.overridableModeSecondary.getModeIndex(0));
			assertEquals(64 * 48, ((SoftwareRenderer) ScriptUtils.toolkit).pixels.length);
		}
	}
}
