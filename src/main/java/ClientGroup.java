import java.awt.Font;

public class ClientGroup implements Runnable {

	public static Font overlayFont;
	public static String javaVersion;
	// The login's worker: the value is the number the login response hands it (FloatBuffer2D.sharedCounter).
	int value;

	ClientGroup(int value) {
		this.value = value;
	}

	// No code shows the worker's job or reads a result of it, so the thread keeps the value and ends (like the script default).
	@Override
	public void run() {
	}

	/**
	 * Escapes the characters that open and close text tags, so the text is drawn as typed.
	 */
	public static String localize(String text, int unused) {
		int length = text.length();
		StringBuilder builder = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			char c = text.charAt(i);
			if (c == '<') {
				builder.append("<lt>");
			} else if (c == '>') {
				builder.append("<gt>");
			} else {
				builder.append(c);
			}
		}
		return builder.toString();
	}
}
