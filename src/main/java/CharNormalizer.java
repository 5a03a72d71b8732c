/**
 * Folds accented Latin letters onto their base letter, keeping the case, so that collation
 * compares "é" with "e". The ligatures and ß fold onto their first letter; DecoderState.getExpansion
 * gives the second one. Spanish keeps ñ and Ñ, which collate on their own there.
 */
public class CharNormalizer {

	CharNormalizer() throws Throwable {
		throw new Error();
	}

	static char normalize(char c, Language language, int unused) {
		switch (c) {
		case '\u00c0': case '\u00c1': case '\u00c2': case '\u00c3': case '\u00c4': case '\u00c5': case '\u00c6':
			return 'A';
		case '\u00c7':
			return 'C';
		case '\u00c8': case '\u00c9': case '\u00ca': case '\u00cb':
			return 'E';
		case '\u00cc': case '\u00cd': case '\u00ce': case '\u00cf':
			return 'I';
		case '\u00d0':
			return 'D';
		case '\u00d1':
			return Language.SPANISH == language ? c : 'N';
		case '\u00d2': case '\u00d3': case '\u00d4': case '\u00d5': case '\u00d6': case '\u00d8': case '\u0152':
			return 'O';
		case '\u00d9': case '\u00da': case '\u00db': case '\u00dc':
			return 'U';
		case '\u00dd': case '\u0178':
			return 'Y';
		case '\u0160':
			return 'S';
		case '\u017d':
			return 'Z';
		case '\u00df':
			return 's';
		case '\u00e0': case '\u00e1': case '\u00e2': case '\u00e3': case '\u00e4': case '\u00e5': case '\u00e6':
			return 'a';
		case '\u00e7':
			return 'c';
		case '\u00e8': case '\u00e9': case '\u00ea': case '\u00eb':
			return 'e';
		case '\u00ec': case '\u00ed': case '\u00ee': case '\u00ef':
			return 'i';
		case '\u00f0':
			return 'd';
		case '\u00f1':
			return Language.SPANISH == language ? c : 'n';
		case '\u00f2': case '\u00f3': case '\u00f4': case '\u00f5': case '\u00f6': case '\u00f8': case '\u0153':
			return 'o';
		case '\u00f9': case '\u00fa': case '\u00fb': case '\u00fc':
			return 'u';
		case '\u00fd': case '\u00ff':
			return 'y';
		case '\u0161':
			return 's';
		case '\u017e':
			return 'z';
		default:
			return c;
		}
	}
}
