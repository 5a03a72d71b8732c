import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConsoleInputTest {

	static final int ENTER = 84, TAB = 80, BACKSPACE = 85, DELETE = 101, LEFT = 96, HISTORY_UP = 104;

	@BeforeEach
	void emptyConsole() {
		ChatBuffer.lines = new String[20];
		Arrays.fill(ChatBuffer.lines, "");
		ChatBuffer.lineCount = 0;
		ChatBuffer.inputText = "";
		ChatBuffer.cursorPos = 0;
		ChatBuffer.historyIndex = 0;
		ChatBuffer.pendingScriptIndex = -268055967;
		client.gameState = 0;
	}

	/** Feeds key events to the console as one frame's keyboard flush does, typed chars as code 0. */
	static void keys(Object... keys) {
		queue(keys);
		KeyPairCondition.processChatInput((byte) 0);
	}

	/** Leaves key events (presses) where the frame's flush leaves them for the tick. */
	static void queue(Object... keys) {
		int count = 0;
		for (Object key : keys) {
			CharacterInputNode event = new CharacterInputNode();
			if (key instanceof Character) {
				event.character = (Character) key;
			} else {
				event.size = (Integer) key * 463251887;
			}
			client.keyEvents[count++] = event;
		}
		client.keyEventCount = count * -512395109;
	}

	/** Guards the console's opening: a back-quote press opens it and the same tick hands it the line typed after. */
	@Test
	void backQuoteOpensTheConsoleAndTheTickSubmitsItsLine() {
		queue(28, 'o', 'k', ENTER);
		client.tickConsole();
		assertTrue(ChatBuffer.enabled);
		assertEquals("--> ok", ChatBuffer.lines[0]);
		queue(28);
		client.tickConsole();
		assertFalse(ChatBuffer.enabled);
	}

	/** Guards the console line: editing at the cursor, enter logs the line and clears it, history brings it back. */
	@Test
	void typedLineIsEditedSubmittedAndRecalled() {
		keys('a', 'b', 'c', LEFT, BACKSPACE, 'x');
		assertEquals("axc", ChatBuffer.inputText);
		assertEquals(2, ChatBuffer.cursorPos * -1862269843);
		keys(ENTER);
		assertEquals("--> axc", ChatBuffer.lines[0]);
		assertEquals("", ChatBuffer.inputText);
		keys(HISTORY_UP);
		assertEquals("axc", ChatBuffer.inputText);
		assertEquals(3, ChatBuffer.cursorPos * -1862269843);
	}

	/** Guards the input rules: only letters, digits and a few signs are typed; tab submits and keeps the line. */
	@Test
	void disallowedCharsAreDroppedAndTabKeepsTheLine() {
		keys('d', '!', '<', 'b', ' ', '-', DELETE);
		assertEquals("db -", ChatBuffer.inputText);
		keys(TAB);
		assertEquals("--> db -", ChatBuffer.lines[0]);
		assertEquals("db -", ChatBuffer.inputText);
	}

	/** Guards command scripts: lines run in order until a pause line, which waits before the rest. */
	@Test
	void scriptLinesStopAtPause() {
		AudioVoice.processStartupArgs(new String[] { "one", "pause 30", "two" }, 0);
		assertEquals("Pausing for 30 seconds...", ChatBuffer.lines[0]);
		assertEquals("--> one", ChatBuffer.lines[1]);
		keys();
		assertEquals("Pausing for 30 seconds...", ChatBuffer.lines[0]);
		assertEquals(2, ChatBuffer.pendingScriptIndex * 1459594847);
	}

	/** Guards the frame's hand-on of key events: characters typed on the canvas reach the console after the flush. */
	@Test
	void charactersTypedOnTheCanvasReachTheConsoleEachFrame() {
		java.awt.Canvas canvas = new java.awt.Canvas();
		ScriptOpcodes2 keyboard = DecoratedRenderable.createCanvasHandle(canvas, 0);
		for (char typed : "hi".toCharArray()) {
			((java.awt.event.KeyListener) keyboard).keyTyped(new java.awt.event.KeyEvent(canvas, java.awt.event.KeyEvent.KEY_TYPED, 0L, 0,
					java.awt.event.KeyEvent.VK_UNDEFINED, typed));
		}
		keyboard.flush();
		MenuGroup.rebuild(keyboard, 0);
		assertEquals(2, client.keyEventCount * -632181357);
		KeyPairCondition.processChatInput((byte) 0);
		assertEquals("hi", ChatBuffer.inputText);
		// The next frame without typing hands on no events.
		keyboard.flush();
		MenuGroup.rebuild(keyboard, 0);
		assertEquals(0, client.keyEventCount * -632181357);
	}
}
