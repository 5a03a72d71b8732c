/**
 * Fixed fragments used when menu and chat text is put together.
 */
public class TextConstants {
	static final String separator = ",";
	static final String thousandsSeparator = ",";
	static final String arrow = "->";
	static final String openBracket = " (";
	static final String closeBracket = ")";
	static final String colorEnd = "</col>";
	static int baseHeight;

	TextConstants() throws Throwable {
		throw new Error();
	}
}
