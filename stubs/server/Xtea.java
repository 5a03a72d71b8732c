/*
 * Stand-in server for the game's server: XTEA (32 rounds) over the whole 8-byte blocks of a
 * range, big-endian words, as the client's login code enciphers the part after the RSA block.
 */
package server;

public class Xtea {

	static final int DELTA = 0x9e3779b9;
	static final int ROUNDS = 32;

	public static void decipher(byte[] data, int start, int end, int[] key) {
		Bytes buffer = Bytes.wrap(data);
		int blocks = (end - start) / 8;
		for (int block = 0; block < blocks; block++) {
			int offset = start + block * 8;
			buffer.position = offset;
			int v0 = buffer.readInt();
			int v1 = buffer.readInt();
			int sum = DELTA * ROUNDS;
			for (int round = 0; round < ROUNDS; round++) {
				v1 -= (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + key[sum >>> 11 & 3];
				sum -= DELTA;
				v0 -= (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + key[sum & 3];
			}
			buffer.position = offset;
			buffer.writeInt(v0);
			buffer.writeInt(v1);
		}
	}

	public static void encipher(byte[] data, int start, int end, int[] key) {
		Bytes buffer = Bytes.wrap(data);
		int blocks = (end - start) / 8;
		for (int block = 0; block < blocks; block++) {
			int offset = start + block * 8;
			buffer.position = offset;
			int v0 = buffer.readInt();
			int v1 = buffer.readInt();
			int sum = 0;
			for (int round = 0; round < ROUNDS; round++) {
				v0 += (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + key[sum & 3];
				sum += DELTA;
				v1 += (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + key[sum >>> 11 & 3];
			}
			buffer.position = offset;
			buffer.writeInt(v0);
			buffer.writeInt(v1);
		}
	}
}
