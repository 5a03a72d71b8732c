/*
 * Converts between Java chars and single CP1252 bytes, and draws several client UI elements from
 * shared static state. The CP1252 half rests on cp1252Chars: decoders index it with the byte value
 * minus 128 for bytes 0x80-0x9F, while encoders hard-code the reverse mapping in if-else chains,
 * and unmappable values become 63 ('?') in either direction. The remaining static methods read and
 * write state held in other classes: the hover text for the top menu entry, queued minimap marker
 * models, per-actor effect animations decoded from parallel arrays, a rotated map icon, a script
 * flag push and the choice of top-level AWT container.
 */
import java.awt.Canvas;
import java.awt.Container;

public class ActorHitDecoder {

	// Characters for the CP1252 bytes 0x80-0x9F; '\0' marks codes with no mapping.
	static char[] cp1252Chars = new char[] { '\u20ac', '\0', '\u201a', '\u0192', '\u201e', '\u2026', '\u2020',
			'\u2021', '\u02c6', '\u2030', '\u0160', '\u2039', '\u0152', '\0', '\u017d', '\0', '\0', '\u2018', '\u2019',
			'\u201c', '\u201d', '\u2022', '\u2013', '\u2014', '\u02dc', '\u2122', '\u0161', '\u203a', '\u0153', '\0',
			'\u017e', '\u0178' };

	/**
	 * Decodes srcLen bytes starting at srcPos; src must hold at least srcPos + srcLen bytes. Zero
	 * bytes are dropped rather than decoded, so the result can be shorter than srcLen, which is
	 * why only destPos chars are copied out. Example: bytes 0x41, 0x00, 0x81 give "A?", because
	 * the zero is skipped and table slot 1 holds '\0', which becomes 63.
	 */
	public static String decodeCp1252(byte[] src, int srcPos, int srcLen) {
		char[] dest = new char[srcLen];
		int destPos = 0;
		for (int index = 0; index < srcLen; index++) {
			// Masking with 0xff turns the signed byte into 0-255, so 0x81 reads as 129 and not
			// -127.
			int val = src[srcPos + index] & 0xff;
			if (val != 0) {
				if (val >= 128 && val < 160) {
					val = cp1252Chars[val - 128];
					// A table entry of '\0' marks an unassigned code, and it is replaced with 63
					// instead of being emitted as a NUL char.
					if (val == 0) {
						val = 63;
					}
				}
				dest[destPos++] = (char) val;
			}
		}
		return new String(dest, 0, destPos);
	}

	/**
	 * Encodes one char: 1-127 and 160-255 pass through unchanged, the 27 chars in cp1252Chars map
	 * to their 0x80-0x9F byte, and everything else gives 63. The char 0 satisfies the first test
	 * and matches no case, so it also yields 63 and never byte 0.
	 */
	public static byte encodeCp1252Byte(char string) {
		byte dest;
		if ((string <= 0 || string >= 128) && (string < 160 || string > 255)) {
			if (string == '\u20ac') {
				dest = (byte) -128;
			} else if (string == '\u201a') {
				dest = (byte) -126;
			} else if (string == '\u0192') {
				dest = (byte) -125;
			} else if ('\u201e' == string) {
				dest = (byte) -124;
			} else if (string == '\u2026') {
				dest = (byte) -123;
			} else if (string == '\u2020') {
				dest = (byte) -122;
			} else if ('\u2021' == string) {
				dest = (byte) -121;
			} else if (string == '\u02c6') {
				dest = (byte) -120;
			} else if ('\u2030' == string) {
				dest = (byte) -119;
			} else if (string == '\u0160') {
				dest = (byte) -118;
			} else if (string == '\u2039') {
				dest = (byte) -117;
			} else if ('\u0152' == string) {
				dest = (byte) -116;
			} else if (string == '\u017d') {
				// Byte 0x8D (-115) is skipped because that table slot is '\0'; the same holds for
				// 0x8F, 0x90 and 0x9D further down.
				dest = (byte) -114;
			} else if ('\u2018' == string) {
				dest = (byte) -111;
			} else if ('\u2019' == string) {
				dest = (byte) -110;
			} else if ('\u201c' == string) {
				dest = (byte) -109;
			} else if (string == '\u201d') {
				dest = (byte) -108;
			} else if ('\u2022' == string) {
				dest = (byte) -107;
			} else if (string == '\u2013') {
				dest = (byte) -106;
			} else if (string == '\u2014') {
				dest = (byte) -105;
			} else if ('\u02dc' == string) {
				dest = (byte) -104;
			} else if ('\u2122' == string) {
				dest = (byte) -103;
			} else if ('\u0161' == string) {
				dest = (byte) -102;
			} else if (string == '\u203a') {
				dest = (byte) -101;
			} else if ('\u0153' == string) {
				dest = (byte) -100;
			} else if ('\u017e' == string) {
				dest = (byte) -98;
			} else if ('\u0178' == string) {
				dest = (byte) -97;
			} else {
				dest = (byte) 63;
			}
		} else {
			dest = (byte) string;
		}
		return dest;
	}

	/**
	 * Reports whether a byte decodes to a real char: 0 and the unassigned slots of 0x80-0x9F give
	 * false, every other value true. Example: 0x80 gives true and 0x81 gives false.
	 */
	public static boolean isValidByte(byte string) {
		int val = string & 0xff;
		if (val == 0) {
			return false;
		}
		if (val >= 128 && val < 160) {
			int mapped = cp1252Chars[val - 128];
			if (mapped == 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns true exactly for chars that encodeCp1252Byte turns into something other than the
	 * fallback 63, apart from '?' itself. Chars 128-159 fall to the table scan and fail there,
	 * because no table entry lies in that range.
	 */
	public static boolean isValidChar(char string) {
		if ((string > 0 && string < 128) || (string >= 160 && string <= 255)) {
			return true;
		}
		// The non-zero test matters because the table's unassigned slots hold '\0', so a scan for
		// char 0 would match them and wrongly report it valid.
		if (string != 0) {
			for (int i = 0; i < cp1252Chars.length; i++) {
				char c = cp1252Chars[i];
				if (c == string) {
					return true;
				}
			}
			return false;
		}
		return false;
	}

	/**
	 * Works the same way as isValidChar, returning true for 1-127, 160-255 and any non-zero char
	 * found in cp1252Chars.
	 */
	public static boolean isValidChar2(char ts) {
		if ((ts > 0 && ts < 128) || (ts >= 160 && ts <= 255)) {
			return true;
		}
		if (ts != 0) {
			for (int i = 0; i < cp1252Chars.length; i++) {
				char c = cp1252Chars[i];
				if (c == ts) {
					return true;
				}
			}
			return false;
		}
		return false;
	}

	/**
	 * Works the same way as isValidChar, with the same zero guard before the table scan.
	 */
	public static boolean isValidChar3(char ts) {
		if ((ts > 0 && ts < 128) || (ts >= 160 && ts <= 255)) {
			return true;
		}
		if (ts != 0) {
			for (int i = 0; i < cp1252Chars.length; i++) {
				char c = cp1252Chars[i];
				if (c == ts) {
					return true;
				}
			}
			return false;
		}
		return false;
	}

	/**
	 * Works the same way as isValidByte: zero and unassigned 0x80-0x9F bytes are rejected.
	 */
	public static boolean isValidByte2(byte ts) {
		int val = ts & 0xff;
		if (val == 0) {
			return false;
		}
		if (val >= 128 && val < 160) {
			int mapped = cp1252Chars[val - 128];
			if (mapped == 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Here len is an end index, not a count: chars from src up to len - 1 are encoded, one byte
	 * each, into dest from dstOffset, and the count is returned. Example: src 2 and len 5 encode
	 * chars 2, 3 and 4 into dest[dstOffset] to dest[dstOffset + 2] and return 3. If len is not
	 * above src nothing is written and zero or a negative count comes back.
	 */
	public static int encodeCp1252Range(CharSequence ds, int src, int len, byte[] dest, int dstOffset) {
		int dstLen = len - src;
		for (int n = 0; n < dstLen; n++) {
			char c = ds.charAt(src + n);
			// Both pass-through ranges are tested first, so most text never reaches the long
			// comparison chain.
			if ((c > 0 && c < 128) || (c >= 160 && c <= 255)) {
				dest[dstOffset + n] = (byte) c;
			} else if ('\u20ac' == c) {
				dest[dstOffset + n] = (byte) -128;
			} else if (c == '\u201a') {
				dest[n + dstOffset] = (byte) -126;
			} else if (c == '\u0192') {
				dest[dstOffset + n] = (byte) -125;
			} else if ('\u201e' == c) {
				dest[n + dstOffset] = (byte) -124;
			} else if ('\u2026' == c) {
				dest[n + dstOffset] = (byte) -123;
			} else if ('\u2020' == c) {
				dest[n + dstOffset] = (byte) -122;
			} else if (c == '\u2021') {
				dest[dstOffset + n] = (byte) -121;
			} else if (c == '\u02c6') {
				dest[n + dstOffset] = (byte) -120;
			} else if ('\u2030' == c) {
				dest[n + dstOffset] = (byte) -119;
			} else if (c == '\u0160') {
				dest[n + dstOffset] = (byte) -118;
			} else if ('\u2039' == c) {
				dest[dstOffset + n] = (byte) -117;
			} else if (c == '\u0152') {
				dest[dstOffset + n] = (byte) -116;
			} else if ('\u017d' == c) {
				dest[dstOffset + n] = (byte) -114;
			} else if ('\u2018' == c) {
				dest[dstOffset + n] = (byte) -111;
			} else if ('\u2019' == c) {
				dest[dstOffset + n] = (byte) -110;
			} else if (c == '\u201c') {
				dest[dstOffset + n] = (byte) -109;
			} else if (c == '\u201d') {
				dest[dstOffset + n] = (byte) -108;
			} else if (c == '\u2022') {
				dest[dstOffset + n] = (byte) -107;
			} else if ('\u2013' == c) {
				dest[n + dstOffset] = (byte) -106;
			} else if ('\u2014' == c) {
				dest[n + dstOffset] = (byte) -105;
			} else if ('\u02dc' == c) {
				dest[dstOffset + n] = (byte) -104;
			} else if ('\u2122' == c) {
				dest[dstOffset + n] = (byte) -103;
			} else if (c == '\u0161') {
				dest[n + dstOffset] = (byte) -102;
			} else if (c == '\u203a') {
				dest[dstOffset + n] = (byte) -101;
			} else if ('\u0153' == c) {
				dest[dstOffset + n] = (byte) -100;
			} else if ('\u017e' == c) {
				dest[n + dstOffset] = (byte) -98;
			} else if (c == '\u0178') {
				dest[n + dstOffset] = (byte) -97;
			} else {
				// Any char with no CP1252 byte, including char 0 and 128-159, is written as 63.
				dest[dstOffset + n] = (byte) 63;
			}
		}
		return dstLen;
	}

	/**
	 * Gives the same result as encodeCp1252Byte for every char, with the same fallback of 63 for
	 * char 0 and unmapped chars.
	 */
	public static byte encodeCp1252Byte2(char c) {
		byte dest;
		if ((c <= 0 || c >= 128) && (c < 160 || c > 255)) {
			if (c == '\u20ac') {
				dest = (byte) -128;
			} else if (c == '\u201a') {
				dest = (byte) -126;
			} else if (c == '\u0192') {
				dest = (byte) -125;
			} else if ('\u201e' == c) {
				dest = (byte) -124;
			} else if (c == '\u2026') {
				dest = (byte) -123;
			} else if (c == '\u2020') {
				dest = (byte) -122;
			} else if ('\u2021' == c) {
				dest = (byte) -121;
			} else if (c == '\u02c6') {
				dest = (byte) -120;
			} else if ('\u2030' == c) {
				dest = (byte) -119;
			} else if (c == '\u0160') {
				dest = (byte) -118;
			} else if (c == '\u2039') {
				dest = (byte) -117;
			} else if ('\u0152' == c) {
				dest = (byte) -116;
			} else if (c == '\u017d') {
				dest = (byte) -114;
			} else if ('\u2018' == c) {
				dest = (byte) -111;
			} else if ('\u2019' == c) {
				dest = (byte) -110;
			} else if ('\u201c' == c) {
				dest = (byte) -109;
			} else if (c == '\u201d') {
				dest = (byte) -108;
			} else if ('\u2022' == c) {
				dest = (byte) -107;
			} else if (c == '\u2013') {
				dest = (byte) -106;
			} else if (c == '\u2014') {
				dest = (byte) -105;
			} else if ('\u02dc' == c) {
				dest = (byte) -104;
			} else if ('\u2122' == c) {
				dest = (byte) -103;
			} else if ('\u0161' == c) {
				dest = (byte) -102;
			} else if (c == '\u203a') {
				dest = (byte) -101;
			} else if ('\u0153' == c) {
				dest = (byte) -100;
			} else if ('\u017e' == c) {
				dest = (byte) -98;
			} else if ('\u0178' == c) {
				dest = (byte) -97;
			} else {
				dest = (byte) 63;
			}
		} else {
			dest = (byte) c;
		}
		return dest;
	}

	/**
	 * Decodes a single byte, using the same table lookup and 63 fallback as decodeCp1252, but a
	 * zero byte cannot be skipped here, so it throws IllegalArgumentException with the value in
	 * hex ("0") as its message.
	 */
	public static char decodeCp1252Char(byte c) {
		int val = c & 0xff;
		if (val == 0) {
			throw new IllegalArgumentException("" + Integer.toString(val, 16));
		}
		if (val >= 128 && val < 160) {
			val = cp1252Chars[val - 128];
			if (val == 0) {
				val = 63;
			}
		}
		return (char) val;
	}

	/**
	 * Encodes the whole sequence into a new array of exactly ts.length() bytes; each char becomes
	 * one byte, so surrogate pairs and other unmappable chars each become 63.
	 */
	public static byte[] encodeCp1252(CharSequence ts) {
		int len = ts.length();
		byte[] dest = new byte[len];
		for (int n = 0; n < len; n++) {
			char c = ts.charAt(n);
			if ((c > 0 && c < 128) || (c >= 160 && c <= 255)) {
				dest[n] = (byte) c;
			} else if (c == '\u20ac') {
				dest[n] = (byte) -128;
			} else if ('\u201a' == c) {
				dest[n] = (byte) -126;
			} else if ('\u0192' == c) {
				dest[n] = (byte) -125;
			} else if ('\u201e' == c) {
				dest[n] = (byte) -124;
			} else if (c == '\u2026') {
				dest[n] = (byte) -123;
			} else if (c == '\u2020') {
				dest[n] = (byte) -122;
			} else if ('\u2021' == c) {
				dest[n] = (byte) -121;
			} else if ('\u02c6' == c) {
				dest[n] = (byte) -120;
			} else if (c == '\u2030') {
				dest[n] = (byte) -119;
			} else if ('\u0160' == c) {
				dest[n] = (byte) -118;
			} else if ('\u2039' == c) {
				dest[n] = (byte) -117;
			} else if (c == '\u0152') {
				dest[n] = (byte) -116;
			} else if ('\u017d' == c) {
				dest[n] = (byte) -114;
			} else if ('\u2018' == c) {
				dest[n] = (byte) -111;
			} else if (c == '\u2019') {
				dest[n] = (byte) -110;
			} else if (c == '\u201c') {
				dest[n] = (byte) -109;
			} else if (c == '\u201d') {
				dest[n] = (byte) -108;
			} else if (c == '\u2022') {
				dest[n] = (byte) -107;
			} else if (c == '\u2013') {
				dest[n] = (byte) -106;
			} else if ('\u2014' == c) {
				dest[n] = (byte) -105;
			} else if (c == '\u02dc') {
				dest[n] = (byte) -104;
			} else if (c == '\u2122') {
				dest[n] = (byte) -103;
			} else if ('\u0161' == c) {
				dest[n] = (byte) -102;
			} else if ('\u203a' == c) {
				dest[n] = (byte) -101;
			} else if (c == '\u0153') {
				dest[n] = (byte) -100;
			} else if ('\u017e' == c) {
				dest[n] = (byte) -98;
			} else if (c == '\u0178') {
				dest[n] = (byte) -97;
			} else {
				dest[n] = (byte) 63;
			}
		}
		return dest;
	}

	/**
	 * Same contract as encodeCp1252Range: len is an end index, and len - src bytes are written
	 * from dstOffset and returned.
	 */
	public static int encodeCp1252Range2(CharSequence ds, int src, int len, byte[] dest, int dstOffset) {
		int dstLen = len - src;
		for (int n = 0; n < dstLen; n++) {
			char c = ds.charAt(src + n);
			if ((c > 0 && c < 128) || (c >= 160 && c <= 255)) {
				dest[dstOffset + n] = (byte) c;
			} else if ('\u20ac' == c) {
				dest[dstOffset + n] = (byte) -128;
			} else if (c == '\u201a') {
				dest[n + dstOffset] = (byte) -126;
			} else if (c == '\u0192') {
				dest[dstOffset + n] = (byte) -125;
			} else if ('\u201e' == c) {
				dest[n + dstOffset] = (byte) -124;
			} else if ('\u2026' == c) {
				dest[n + dstOffset] = (byte) -123;
			} else if ('\u2020' == c) {
				dest[n + dstOffset] = (byte) -122;
			} else if (c == '\u2021') {
				dest[dstOffset + n] = (byte) -121;
			} else if (c == '\u02c6') {
				dest[n + dstOffset] = (byte) -120;
			} else if ('\u2030' == c) {
				dest[n + dstOffset] = (byte) -119;
			} else if (c == '\u0160') {
				dest[n + dstOffset] = (byte) -118;
			} else if ('\u2039' == c) {
				dest[dstOffset + n] = (byte) -117;
			} else if (c == '\u0152') {
				dest[dstOffset + n] = (byte) -116;
			} else if ('\u017d' == c) {
				dest[dstOffset + n] = (byte) -114;
			} else if ('\u2018' == c) {
				dest[dstOffset + n] = (byte) -111;
			} else if ('\u2019' == c) {
				dest[dstOffset + n] = (byte) -110;
			} else if (c == '\u201c') {
				dest[dstOffset + n] = (byte) -109;
			} else if (c == '\u201d') {
				dest[dstOffset + n] = (byte) -108;
			} else if (c == '\u2022') {
				dest[dstOffset + n] = (byte) -107;
			} else if ('\u2013' == c) {
				dest[n + dstOffset] = (byte) -106;
			} else if ('\u2014' == c) {
				dest[n + dstOffset] = (byte) -105;
			} else if ('\u02dc' == c) {
				dest[dstOffset + n] = (byte) -104;
			} else if ('\u2122' == c) {
				dest[dstOffset + n] = (byte) -103;
			} else if (c == '\u0161') {
				dest[n + dstOffset] = (byte) -102;
			} else if (c == '\u203a') {
				dest[dstOffset + n] = (byte) -101;
			} else if ('\u0153' == c) {
				dest[dstOffset + n] = (byte) -100;
			} else if ('\u017e' == c) {
				dest[n + dstOffset] = (byte) -98;
			} else if (c == '\u0178') {
				dest[n + dstOffset] = (byte) -97;
			} else {
				dest[dstOffset + n] = (byte) 63;
			}
		}
		return dstLen;
	}

	/**
	 * Same contract as encodeCp1252Range, with identical mapping and fallback.
	 */
	public static int encodeCp1252Range3(CharSequence ds, int src, int len, byte[] dest, int dstOffset) {
		int dstLen = len - src;
		for (int n = 0; n < dstLen; n++) {
			char c = ds.charAt(src + n);
			if ((c > 0 && c < 128) || (c >= 160 && c <= 255)) {
				dest[dstOffset + n] = (byte) c;
			} else if ('\u20ac' == c) {
				dest[dstOffset + n] = (byte) -128;
			} else if (c == '\u201a') {
				dest[n + dstOffset] = (byte) -126;
			} else if (c == '\u0192') {
				dest[dstOffset + n] = (byte) -125;
			} else if ('\u201e' == c) {
				dest[n + dstOffset] = (byte) -124;
			} else if ('\u2026' == c) {
				dest[n + dstOffset] = (byte) -123;
			} else if ('\u2020' == c) {
				dest[n + dstOffset] = (byte) -122;
			} else if (c == '\u2021') {
				dest[dstOffset + n] = (byte) -121;
			} else if (c == '\u02c6') {
				dest[n + dstOffset] = (byte) -120;
			} else if ('\u2030' == c) {
				dest[n + dstOffset] = (byte) -119;
			} else if (c == '\u0160') {
				dest[n + dstOffset] = (byte) -118;
			} else if ('\u2039' == c) {
				dest[dstOffset + n] = (byte) -117;
			} else if (c == '\u0152') {
				dest[dstOffset + n] = (byte) -116;
			} else if ('\u017d' == c) {
				dest[dstOffset + n] = (byte) -114;
			} else if ('\u2018' == c) {
				dest[dstOffset + n] = (byte) -111;
			} else if ('\u2019' == c) {
				dest[dstOffset + n] = (byte) -110;
			} else if (c == '\u201c') {
				dest[dstOffset + n] = (byte) -109;
			} else if (c == '\u201d') {
				dest[dstOffset + n] = (byte) -108;
			} else if (c == '\u2022') {
				dest[dstOffset + n] = (byte) -107;
			} else if ('\u2013' == c) {
				dest[n + dstOffset] = (byte) -106;
			} else if ('\u2014' == c) {
				dest[n + dstOffset] = (byte) -105;
			} else if ('\u02dc' == c) {
				dest[dstOffset + n] = (byte) -104;
			} else if ('\u2122' == c) {
				dest[dstOffset + n] = (byte) -103;
			} else if (c == '\u0161') {
				dest[n + dstOffset] = (byte) -102;
			} else if (c == '\u203a') {
				dest[dstOffset + n] = (byte) -101;
			} else if ('\u0153' == c) {
				dest[dstOffset + n] = (byte) -100;
			} else if ('\u017e' == c) {
				dest[n + dstOffset] = (byte) -98;
			} else if (c == '\u0178') {
				dest[n + dstOffset] = (byte) -97;
			} else {
				dest[dstOffset + n] = (byte) 63;
			}
		}
		return dstLen;
	}

	/**
	 * Same as decodeCp1252Char, including the exception for a zero byte.
	 */
	public static char decodeCp1252Char2(byte c) {
		int val = c & 0xff;
		if (val == 0) {
			throw new IllegalArgumentException("" + Integer.toString(val, 16));
		}
		if (val >= 128 && val < 160) {
			val = cp1252Chars[val - 128];
			if (val == 0) {
				val = 63;
			}
		}
		return (char) val;
	}

	/**
	 * Always throws, so the class cannot be instantiated and is only used through its static
	 * members.
	 */
	ActorHitDecoder() throws Throwable {
		throw new Error();
	}

	/**
	 * Draws the hover text for the menu, and only while no widget is focused and either target
	 * mode is on or the scaled menuEntryCount product is at least 2. If the third branch finds no
	 * top menu entry, it returns and draws nothing.
	 */
	static void drawTargetInfo(Canvas2 canvas_gl, int i) {
		if ((-938768445 * ClientFlags.menuEntryCount >= 2 || client.targetModeActive) && client.focusedWidget == null) {
			String string;
			// Target mode with fewer than two entries shows verb, separator, target name and
			// arrow, instead of a menu entry's text.
			if (client.targetModeActive && -938768445 * ClientFlags.menuEntryCount < 2) {
				string = client.targetVerb
						+ ChatPropertySet.targetSeparator.getText(Language.currentLanguage, 620839673)
						+ client.targetName + " " + TextConstants.arrow;
			} else if (Justification.isPreferenceSet((byte) 2) && -938768445 * ClientFlags.menuEntryCount > 2) {
				string = MenuTextBuilder.getEntryText(EnumLookup.topMenuEntry, 1830181313);
			} else {
				MenuEntry entry = EnumLookup.topMenuEntry;
				if (entry == null) {
					return;
				}
				string = MenuTextBuilder.getEntryText(entry, -25408063);
				// Icon tags are appended only when the entry has an icon array; a null array
				// leaves the text unchanged.
				int[] icons = BoundedRenderTarget.getTextureColors(entry, 637946529);
				if (icons != null) {
					string += IconCategory.buildIconTags(icons, -941689695);
				}
			}
			// With more than two entries a colour tag, " / " and the count of remaining entries
			// are appended. Example: a product of 5 appends " / 3" followed by the more-options
			// text.
			if (-938768445 * ClientFlags.menuEntryCount > 2) {
				string = (string + ColorUtil.toColTag(16777215, -1465053709) + " / "
						+ (-938768445 * ClientFlags.menuEntryCount - 2)
						+ ChatPropertySet.moreOptions.getText(Language.currentLanguage, 70773242));
			}
			if (ClientFlags.targetTextWidget != null) {
				TaggedTextRenderer rules = ClientFlags.targetTextWidget
						.getTextureModelE(WindowState.windowHolder, ScriptUtils.toolkit, (byte) -99);
				// Falls back to the shared SpriteCache renderer when the widget yields none, so
				// text is still drawn.
				if (rules == null) {
					rules = SpriteCache.textRenderer;
				}
				rules.drawRandomSpread(string, ClientFlags.textColor * 558964687, 2072237351 * ClientFlags.textShadowColor,
						ClientFlags.targetTextWidget.cachedRecordG * 566760625,
						ClientFlags.targetTextWidget.mapIconId * 334998921,
						ClientFlags.targetTextWidget.animSpeed * 1804199759,
						486426553 * ClientFlags.targetTextWidget.recolorTarget,
						ClientFlags.targetTextWidget.clipType * -876361755,
						ClientFlags.targetTextWidget.clipDistance * -314815295, client.random,
						ConfigDecoder.counterA * 2081201011, client.textBounds,
						ParamTextResolver.entries, CounterState.heights, 945221027);
				// Runs after the draw call, which is handed client.textBounds, so the first four
				// entries passed on here are read only once drawing has taken place.
				ClientHelpers.markOverlappingRects(client.textBounds[0], client.textBounds[1],
						client.textBounds[2], client.textBounds[3], (byte) 9);
			}
		}
	}

	/**
	 * Builds the model for each queued minimap marker and does nothing when the pending list is
	 * empty. When renderOption is 0 the models go straight onto canvas_gl; otherwise they go to a
	 * 36x32 offscreen renderer.
	 */
	static void drawPendingSprites(Canvas2 canvas_gl, byte i) {
		if (MinimapMarkers.pendingList.countNodes(-1913802748) != 0) {
			if (PreferencesHolder.preferences.renderOption.getValue(1899791626) == 0) {
				for (QueuedMarker marker = ((QueuedMarker) MinimapMarkers.pendingList
						.firstFromNext(1408459801)); marker != null; marker = (QueuedMarker) MinimapMarkers.pendingList
								.stepCursorNext(-649663547)) {
					ObjectLoaderHolder.objectDefinitionLoader.buildModel(canvas_gl, canvas_gl, -1863630533 * marker.minX,
							marker.minY * -2070111623, -740901793 * marker.maxX,
							marker.maxY * -495584109, false, false, -1878924665 * marker.layer,
							ChatOverlayRenderer.textRenderer,
							(marker.usesPlayerInfo ? LocalPlayerHolder.localPlayer.appearance : null),
							ColorSource.scenicDefinition, -1761765932);
					// Each marker is unlinked as soon as its model has been built.
					marker.unlink((byte) -8);
				}
				// Called only on this branch, after the whole list has been walked.
				ClickMode.resetFlags((byte) -122);
			} else {
				// Markers are drawn through a small offscreen canvas created on first use.
				if (MinimapMarkers.minimapCanvas == null) {
					Canvas canvas = new Canvas();
					canvas.setSize(36, 32);
					// Both the renderer and its text renderer are stored in MinimapMarkers fields,
					// so this setup runs once and later calls reuse them.
					MinimapMarkers.minimapCanvas = (AccountAppealClient.createGameRenderer(0, canvas,
							EventQueueUtil.clientLoop, ImageLoaderHolder.imageLoader, TileKey.cacheStore, 0,
							-1985576376));
					MinimapMarkers.taggedRenderer = (MinimapMarkers.minimapCanvas.createTextRenderer(
							(FontLoader.loadFont(FontStore.fontMetricsArchive, 625403245 * SpriteCache.spriteP11Id,
									0, (byte) 0)),
							((ArchiveEntry[]) (ArchiveReader.readSprites(IndexLoader.spritesArchive,
									SpriteCache.spriteP11Id * 625403245, 0))),
							true));
				}
				for (QueuedMarker marker = (QueuedMarker) MinimapMarkers.pendingList
						.firstFromNext(1293139758); marker != null; marker = (QueuedMarker) MinimapMarkers.pendingList
								.stepCursorNext(-1914734115)) {
					ObjectLoaderHolder.objectDefinitionLoader.buildModel(MinimapMarkers.minimapCanvas, canvas_gl,
							marker.minX * -1863630533, marker.minY * -2070111623,
							marker.maxX * -740901793, -495584109 * marker.maxY, false, false,
							marker.layer * -1878924665, MinimapMarkers.taggedRenderer,
							(marker.usesPlayerInfo ? LocalPlayerHolder.localPlayer.appearance : null),
							ColorSource.scenicDefinition, -224766767);
					marker.unlink((byte) -45);
				}
			}
		}
	}

	/**
	 * Advances intStackSize and stores 1 if PacketWriter.enabled is set, else 0, in the slot just
	 * below the new decoded size.
	 */
	static final void pushFlag(ScriptState state, int i) {
		state.intStack[((state.intStackSize += 1577301031) * 2028895127) - 1] = (PacketWriter.enabled ? 1
				: 0);
	}

	/**
	 * Applies effect animations from three parallel arrays indexed together; ids.length sets the
	 * count, so durations and masks must be at least that long. Each entry's mask picks actor
	 * slots, and its id either clears those slots (-1) or plays the sequence with the given
	 * duration, subject to the existing animation in the slot.
	 */
	public static void decodeHits(Actor actor, int[] ids, int[] durations, int[] masks,
			int i) {
		for (int n = 0; n < ids.length; n++) {
			int seqid = ids[n];
			int mask = masks[n];
			int duration = durations[n];
			// Each set bit of the mask selects an animation slot of the actor.
			for (int slot = 0; mask != 0 && slot < actor.effectAnims.length; slot++,
					mask >>>= 1) {
				if ((mask & 0x1) != 0) {
					if (-1 == seqid)
						actor.effectAnims[slot] = null;
					else {
						ObjectDefinition2 def = ArchiveLoaderHolder.cacheArchiveLoader.getDefinition(seqid, (short) -14413);
						int mode = def.contourHeight * 717925157;
						IndexedAnimationController animation = actor.effectAnims[slot];
						if (animation != null && animation.hasSequence(-37748773)) {
							// For the same sequence, the definition's mode chooses the outcome: 0
							// drops the animation so that it restarts below, 1 resets it and sets
							// its index from the duration, 2 clears its loop counter, and any
							// other value leaves it alone.
							if (seqid == animation.getSequenceId(1155644583)) {
								if (mode == 0) {
									actor.effectAnims[slot] = null;
									animation = null;
								} else if (mode == 1) {
									animation.resetDefault((byte) 127);
									animation.index = duration * -863215033;
								} else if (mode == 2)
									animation.clearLoopCounter(1798358661);
							} else if ((1514848917 * def.ambientLight) >= (animation.getSequence(-1008075271)
									.ambientLight) * 1514848917) {
								actor.effectAnims[slot] = null;
								animation = null;
							}
						}
						// Reached with a null or sequence-less animation after a clear, a
						// replacement or an empty slot; the new controller plays the sequence once
						// and takes its index from the duration.
						if (animation == null || !animation.hasSequence(-935998629)) {
							animation = actor.effectAnims[slot] = new IndexedAnimationController(
									actor);
							animation.playSequenceOnce(seqid, 1331236659);
							animation.index = duration * -863215033;
						}
					}
				}
			}
		}
	}

	/**
	 * Draws a widget's map icon clipped to the box that starts at (i, y) and spans the widget's
	 * scaled cachedRecordG and mapIconId; nothing is drawn if the widget yields no collision
	 * shape.
	 */
	static void drawMapIcon(Widget widget, int i, int y, int unused) {
		CollisionShape collision_shape = widget.getCachedCollision(ScriptUtils.toolkit, (byte) -99);
		if (collision_shape != null) {
			ScriptUtils.toolkit.setClip(i, y, i + 566760625 * widget.cachedRecordG,
					y + widget.mapIconId * 334998921);
			// Below map mode 3 the icon is rotated to follow the camera; otherwise it is drawn
			// unrotated at (i, y).
			if (MinimapRenderer.mapMode * -1977036753 < 3) {
				int angle;
				if ((488900011 * ObjectDefinition.nextId) == 1)
					angle = (int) -(CameraState.camera.getYaw(1196768148) * 2607.5945876176133);
				else
					angle = (int) -client.cameraYaw;
				// Addition binds before &, so the offset is added first and the sum is wrapped
				// into 0-16383; the shift then scales the angle into 0-65532. Example: a sum of
				// 16390 wraps to 6 and becomes 24.
				angle = client.cameraYawOffset * 1299439582 + angle & 0x3fff;
				angle <<= 2;
				// The rotation centre is the middle of the clip box, half the width and height
				// from (i, y), computed in float.
				BackgroundHolder.sprite.drawRotatedSpriteWithSource(
						i + 566760625 * widget.cachedRecordG / 2.0F,
						y + 334998921 * widget.mapIconId / 2.0F, 4548, angle, collision_shape.session, i, y);
			} else
				ScriptUtils.toolkit.drawSprite(-16777216, collision_shape.session, i, y);
		}
	}

	/**
	 * Prefers ClientWindow.frame, then WindowHolder.frame, and only returns the applet when both
	 * frames are null.
	 */
	public static Container getActiveContainer(short i) {
		if (ClientWindow.frame != null)
			return ClientWindow.frame;
		if (WindowHolder.frame != null)
			return WindowHolder.frame;
		return NamedNodeTable.applet;
	}
}
