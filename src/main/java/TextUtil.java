public class TextUtil {

	TextUtil() throws Throwable {
		throw new Error();
	}

	/**
	 * Compares two strings in the collation order of the current language.
	 */
	public static int compare(String first, String second, int unused) {
		return WidgetTextRenderer.compareCollated(first, second, Language.currentLanguage, unused);
	}

	/**
	 * The form a name character takes when names are compared: the separators all become '_',
	 * letters lose their accent and case, digits stay, and anything else gives '\0' (dropped).
	 */
	static char normalizeChar(char c, byte unused) {
		if (AbstractScriptOp.isSeparatorChar(c, -1556703714))
			return '_';
		if (Character.isDigit(c))
			return c;
		if (Character.isLetter(c))
			return Character.toLowerCase(CharNormalizer.normalize(c, Language.ENGLISH_DEFAULT, 0));
		return '\0';
	}
}
