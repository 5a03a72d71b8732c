/*
 * Stand-in server for the game's server: reads the text of the client's chat messages, which the
 * client packs with the prefix code built from the served code lengths (CacheBuilder
 * huffmanLengths). The codes are handed out as the client's HuffmanCodec does: symbols in order,
 * each taking the next free code of its length, codes left-aligned in an int, bits read most
 * significant first.
 */
package server;

import java.util.HashMap;
import java.util.Map;

public class Huffman {

	final Map<Long, Integer> symbols = new HashMap<>();

	public Huffman(byte[] lengths) {
		int[] next = new int[33];
		for (int symbol = 0; symbol < lengths.length; symbol++) {
			int length = lengths[symbol];
			if (length == 0) {
				continue;
			}
			int bit = 1 << 32 - length;
			int code = next[length];
			int following;
			if ((code & bit) == 0) {
				following = code | bit;
				for (int shorter = length - 1; shorter >= 1; shorter--) {
					int other = next[shorter];
					if (code != other) {
						break;
					}
					int shorterBit = 1 << 32 - shorter;
					if ((other & shorterBit) != 0) {
						next[shorter] = next[shorter - 1];
						break;
					}
					next[shorter] = other | shorterBit;
				}
			} else {
				following = next[length - 1];
			}
			next[length] = following;
			for (int longer = length + 1; longer <= 32; longer++) {
				if (next[longer] == code) {
					next[longer] = following;
				}
			}
			symbols.put(key(code >>> 32 - length, length), symbol);
		}
	}

	static long key(int code, int length) {
		return (long) length << 32 | code & 0xffffffffL;
	}

	/**
	 * Decodes count symbols from the bytes at offset.
	 */
	public byte[] decode(byte[] data, int offset, int count) {
		byte[] out = new byte[count];
		int bitPosition = offset << 3;
		for (int i = 0; i < count; i++) {
			int code = 0;
			int length = 0;
			Integer symbol = null;
			while (symbol == null) {
				if (length == 32) {
					throw new IllegalArgumentException("no code at bit " + bitPosition);
				}
				int bit = data[bitPosition >> 3] >> 7 - (bitPosition & 7) & 1;
				bitPosition++;
				code = code << 1 | bit;
				length++;
				symbol = symbols.get(key(code, length));
			}
			out[i] = (byte) (int) symbol;
		}
		return out;
	}
}
