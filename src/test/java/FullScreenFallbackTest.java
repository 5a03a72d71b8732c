/*
 * Drives the window-mode switch with the saved mode set to 3 while full-screen support is off, and
 * checks that the client ends up windowed. The test first builds the global state the switch
 * touches: settings, world, an 800x600 applet holding a canvas, a software toolkit on that canvas,
 * a client instance, and key and pointer handlers on the canvas. It then calls prepareRequest with
 * the saved mode.
 */
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.applet.Applet;
import java.awt.Canvas;

import org.junit.jupiter.api.Test;

class FullScreenFallbackTest {

	// Job: saved window mode 3 (full screen) where no full-screen frame can be made falls back to a window mode, and the
	// toolkit draws into the canvas that window shows.
	@Test
	void fullScreenThatCannotBeMadeFallsBackToAWindow() {
		assumeTrue(System.getenv("DISPLAY") != null, "the applet needs a display (Xvfb)");
		AppletClientBase.osName = "linux";
		PreferencesHolder.preferences = new ClientSettings(null, 0);
		// Stores 3 in the primary mode setting. The request below reads it back through
		// getModeValue.
		PreferencesHolder.preferences.applySetting(PreferencesHolder.preferences.clampedModePrimary, 3, 0);
		// With this off, no full-screen frame can be made, which is the path under test.
		FullScreenHelper.enabled = false;
		client.createWorld();
		NamedNodeTable.applet = new Applet();
		NamedNodeTable.applet.setSize(800, 600);
		ScoredItemComparator.canvas = new Canvas();
		NamedNodeTable.applet.add(ScoredItemComparator.canvas);
		// A 64x48 software toolkit bound to the canvas. The final assertion checks that its
		// surface still targets this canvas after the switch.
		ScriptUtils.toolkit = new SoftwareRenderer(ScoredItemComparator.canvas, null, null, 64, 48);
		ClientHolder.instance = new client();
		LinkNode.scriptOpcodes = DecoratedRenderable.createCanvasHandle(ScoredItemComparator.canvas, 0);
		RequestQueue.handler = OverlayLoader.createComponentHandler(ScoredItemComparator.canvas, true, (byte) 80);
		// Cleared so that a true value afterwards can only come from the switch.
		client.windowResized = false;
		LinkedNodeList2.prepareRequest(PreferencesHolder.preferences.clampedModePrimary.getModeValue(0), -1, -1, false, (byte) 0);
		assertNull(ClientWindow.frame);
		assertTrue(client.windowResized);
		assertSame(ScoredItemComparator.canvas, ((SoftwareRenderer) ScriptUtils.toolkit).surface.canvas);
	}
}
