/**
 * Decodes UTF-8 bytes into a string. A malformed or truncated sequence gives one U+FFFD for its
 * first byte and decoding goes on after it.
 */
public class Utf8Decoder {

	public static String decode(byte[] data, int offset, int length, byte unused) {
		char[] chars = new char[length];
		int count = 0;
		int end = offset + length;
		int position = offset;
		while (position < end) {
			int first = data[position++] & 0xff;
			int value;
			if (first < 128) {
				value = first;
			} else if (first < 0xc2 || first > 0xf4) {
				value = 0xfffd;
			} else {
				int extra = first < 0xe0 ? 1 : first < 0xf0 ? 2 : 3;
				if (position + extra > end) {
					value = 0xfffd;
				} else {
					value = first & (0x3f >> extra);
					boolean valid = true;
					for (int i = 0; i < extra; i++) {
						int next = data[position + i] & 0xff;
						if ((next & 0xc0) != 0x80) {
							valid = false;
							break;
						}
						value = value << 6 | next & 0x3f;
					}
					if (valid) {
						position += extra;
					} else {
						value = 0xfffd;
					}
				}
			}
			if (value > 0xffff) {
				chars[count++] = Character.highSurrogate(value);
				chars[count++] = Character.lowSurrogate(value);
			} else {
				chars[count++] = (char) value;
			}
		}
		return new String(chars, 0, count);
	}
}
