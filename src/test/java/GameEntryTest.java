import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class GameEntryTest {

	/**
	 * Started with the test account, the client logs in once loading ends, enters the game (state 0) and builds
	 * the area around the local player from the server's first packet; a click on the ground walks there.
	 */
	@Test
	void theTestAccountLogsInAndTheAreaIsBuilt() throws Exception {
		assumeTrue(System.getenv("DISPLAY") != null, "the start needs a display (Xvfb)");
		System.setProperty("user.home", Files.createTempDirectory("client-home").toString());
		StartTest.waitForFreePorts();
		server.StandInServer.main(new String[0]);
		client.main(new String[] { "server=127.0.0.1", "username=tester", "password=secret" });
		long deadline = System.currentTimeMillis() + 180_000;
		while ((client.gameState * 906940163 != 0 || client.world == null || client.world.getSceneGraph((byte) 0) == null)
				&& System.currentTimeMillis() < deadline) {
			Thread.sleep(100);
		}
		assertEquals(0, client.gameState * 906940163);
		assertNotNull(client.world.getSceneGraph((byte) 0));
		assertNotNull(LocalPlayerHolder.localPlayer);
		// the server's first packets open the game interface and reset the camera, which then follows the local player
		while ((client.currentSceneId * -659987771 != 1 || ObjectDefinition.nextId * 488900011 != 2)
				&& System.currentTimeMillis() < deadline) {
			Thread.sleep(100);
		}
		assertEquals(1, client.currentSceneId * -659987771);
		assertEquals(2, ObjectDefinition.nextId * 488900011);
		Thread.sleep(1000);
		int playerX = (int) LocalPlayerHolder.localPlayer.getTransform().position.x;
		assertTrue(Math.abs(CameraState.cameraX * -1820011511 - client.sceneBaseX * -2047345873 - playerX) < 512);
		// the world map's area load starts the loading screen's loader, which stops once the area has loaded
		while (WorldMapView.loadProgress * -1036903247 < 100 && System.currentTimeMillis() < deadline) {
			Thread.sleep(100);
		}
		Thread.sleep(500);
		assertTrue(PixelBuffer.loadThread == null || !PixelBuffer.loadThread.isAlive());
		// the local player's body (the served kit's model) is drawn in the game view
		Player player = LocalPlayerHolder.localPlayer;
		while ((player.cachedRenderables == null || !player.cachedRenderables[0].visible) && System.currentTimeMillis() < deadline) {
			Thread.sleep(100);
		}
		assertTrue(player.cachedRenderables[0].visible);
		Canvas canvas = ScoredItemComparator.canvas;
		Point screen = canvas.getLocationOnScreen();
		// typed keys go to the server as the key samples packet, however many there are
		for (char c : "hello there".toCharArray()) {
			canvas.dispatchEvent(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.getExtendedKeyCodeForChar(c), c));
		}
		// the pointer over the NPC gives the menu its first option (action 9) on top; it is chosen twice, the second time once
		// the first click's cross has run out. The camera's random offsets move the NPC a few pixels from start to start,
		// so the pointer goes along its row until it is over it, then 10 pixels on, inside its box
		int npcX = 520;
		MenuEntry top;
		do {
			npcX += 5;
			point(canvas, screen, npcX, 250, deadline);
			top = topRow(9, System.currentTimeMillis() + 1000);
		} while ((top == null || top.worldId * -2030053585 != 9) && npcX < 565);
		npcX += 10;
		point(canvas, screen, npcX, 250, deadline);
		assertEquals(9, topRow(9, deadline).worldId * -2030053585);
		for (int click = 0; click < 2; click++) {
			canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, npcX, 250, screen.x + npcX,
					screen.y + 250, 1, false, MouseEvent.BUTTON1));
			Thread.sleep(1500);
		}
		// a right click opens the NPC's menu; a right click on the ground while it is open shows that tile's walk row alone
		for (int[] at : new int[][] { { npcX, 250 }, { 560, 160 } }) {
			canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, at[0], at[1], screen.x + at[0],
					screen.y + at[1], 1, false, MouseEvent.BUTTON3));
			Thread.sleep(1000);
			assertTrue(ClientFlags.active);
		}
		assertEquals(1, ClientFlags.menuEntryCount * -938768445);
		assertEquals(23, EnumLookup.topMenuEntry.worldId * -2030053585);
		// a left click off its rows closes it
		canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 560, 450, screen.x + 560,
				screen.y + 450, 1, false, MouseEvent.BUTTON1));
		Thread.sleep(500);
		// over the ground the top row is the walk row (action 23) on that tile; a left click walks there, and again after
		for (int[] at : new int[][] { { 560, 160 }, { 600, 120 } }) {
			point(canvas, screen, at[0], at[1], deadline);
			MenuEntry walk = topRow(23, deadline);
			assertEquals(23, walk.worldId * -2030053585);
			canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, at[0], at[1], screen.x + at[0],
					screen.y + at[1], 1, false, MouseEvent.BUTTON1));
			while (MinimapRenderer.markerX * -1981131947 != walk.playerCount * 1466308893 && System.currentTimeMillis() < deadline) {
				Thread.sleep(100);
			}
			assertEquals(walk.playerCount * 1466308893, MinimapRenderer.markerX * -1981131947);
			// the server walks the local player there, a tile a tick
			while ((player.pathX[0] != walk.playerCount * 1466308893 || player.pathY[0] != walk.retryCount * 882861799)
					&& System.currentTimeMillis() < deadline) {
				Thread.sleep(100);
			}
			assertEquals(walk.playerCount * 1466308893, player.pathX[0]);
			assertEquals(walk.retryCount * 882861799, player.pathY[0]);
		}
		// a public chat the client sends (the chat op's handler) comes back over the local player's head: the frame's
		// overlay pass records it as a label. No script case calls the handler, so it runs on the client's thread, in
		// step with its own packets' cipher, from the queue the loop posts its wake event to once a pass
		ScriptState chat = new ScriptState();
		chat.objectStack[0] = "hello there";
		chat.objectStackSize = 1803340247;
		EventQueue queue = ConfigDecoder2.eventQueue;
		ConfigDecoder2.eventQueue = new EventQueue() {
			@Override
			public AWTEvent peekEvent() {
				return queue.peekEvent();
			}

			@Override
			public void postEvent(AWTEvent event) {
				ConfigDecoder2.eventQueue = queue;
				ClientLoop.sendPrefixedChatMessage(chat, 0);
				queue.postEvent(event);
			}
		};
		while ((client.labelInfos[0] == null || !"hello there".equals(client.labelInfos[0].getName(0))) && System.currentTimeMillis() < deadline) {
			Thread.sleep(100);
		}
		assertEquals("hello there", client.labelInfos[0].getName(0));
		// a wider window centres the fixed-size canvas in it again
		java.awt.Container window = AppletClientBase.getContainer((short) 0);
		int left = canvas.getX();
		window.setSize(window.getWidth() + 200, window.getHeight());
		while (canvas.getX() != left + 100 && System.currentTimeMillis() < deadline) {
			Thread.sleep(100);
		}
		assertEquals(left + 100, canvas.getX());
	}

	/**
	 * The menu's top row once it has the given action: while the menu is closed, each frame takes its rows away and
	 * adds those under the pointer again, so between the two the menu has no top row.
	 */
	static MenuEntry topRow(int action, long deadline) throws InterruptedException {
		MenuEntry top;
		while (((top = EnumLookup.topMenuEntry) == null || top.worldId * -2030053585 != action) && System.currentTimeMillis() < deadline) {
			Thread.sleep(10);
		}
		return top;
	}

	/** Moves the pointer to (x, y) on the canvas and waits while the menu's rows are built again with the next frames. */
	static void point(Canvas canvas, Point screen, int x, int y, long deadline) throws InterruptedException {
		canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_MOVED, 0, 0, x, y, screen.x + x, screen.y + y, 0, false, 0));
		while ((RequestQueue.handler.getX(0) != x || RequestQueue.handler.getY(0) != y) && System.currentTimeMillis() < deadline) {
			Thread.sleep(100);
		}
		Thread.sleep(500);
	}
}
