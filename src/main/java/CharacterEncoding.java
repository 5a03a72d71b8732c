/**
 * Maps one char to its Windows-1252 byte, as ComponentSet.encodeCp1252 does for a whole sequence.
 */
public class CharacterEncoding {

	/**
	 * Static-only: the constructor throws, so no instance can be made.
	 */
	CharacterEncoding() throws Throwable {
		throw new Error();
	}

	public static byte charToByte(char c, int unused) {
		// Chars 1 to 127 and 160 to 255 have the same code in Windows-1252, so the cast keeps
		// them. The table below maps the other 1252 symbols to bytes 128 to 159, which Java holds
		// as negative values (for example, € becomes -128, which is 0x80). Any other char,
		// including 0 and the controls 128 to 159, becomes 63, which is '?'.
		if (c > 0 && c < '\u0080' || c >= '\u00a0' && c <= '\u00ff')
			return (byte) c;
		else if (c == '\u20ac')
			return (byte) -128;
		else if (c == '\u201a')
			return (byte) -126;
		else if (c == '\u0192')
			return (byte) -125;
		else if (c == '\u201e')
			return (byte) -124;
		else if (c == '\u2026')
			return (byte) -123;
		else if (c == '\u2020')
			return (byte) -122;
		else if (c == '\u2021')
			return (byte) -121;
		else if (c == '\u02c6')
			return (byte) -120;
		else if (c == '\u2030')
			return (byte) -119;
		else if (c == '\u0160')
			return (byte) -118;
		else if (c == '\u2039')
			return (byte) -117;
		else if (c == '\u0152')
			return (byte) -116;
		else if (c == '\u017d')
			return (byte) -114;
		else if (c == '\u2018')
			return (byte) -111;
		else if (c == '\u2019')
			return (byte) -110;
		else if (c == '\u201c')
			return (byte) -109;
		else if (c == '\u201d')
			return (byte) -108;
		else if (c == '\u2022')
			return (byte) -107;
		else if (c == '\u2013')
			return (byte) -106;
		else if (c == '\u2014')
			return (byte) -105;
		else if (c == '\u02dc')
			return (byte) -104;
		else if (c == '\u2122')
			return (byte) -103;
		else if (c == '\u0161')
			return (byte) -102;
		else if (c == '\u203a')
			return (byte) -101;
		else if (c == '\u0153')
			return (byte) -100;
		else if (c == '\u017e')
			return (byte) -98;
		else if (c == '\u0178')
			return (byte) -97;
		else
			return (byte) 63;
	}
}
