import java.io.OutputStream;

/**
 * State of the developer console: the typed line and its cursor, the output lines with their
 * scroll position, a pending "pause" in a command script, and the loading percentage shown while
 * the console is up.
 */
public class ChatBuffer {
	static int alpha;
	static int cursorPos;
	static int historyIndex;
	static String inputText = "";
	static int lineCount;
	static int lineHeight;
	static String[] lines;
	static OutputStream outputStream;
	static long pauseEndTime;
	static int pendingScriptIndex = -268055967;
	static int percent;
	static int scrollOffset;
	static boolean enabled;

	ChatBuffer() throws Throwable {
		throw new Error();
	}
}
