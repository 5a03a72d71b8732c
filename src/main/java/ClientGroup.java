import java.awt.Font;

public class ClientGroup {

	public static Font overlayFont;
	public static String javaVersion;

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
