/**
 * Key stream of the game connection: an ISAAC generator seeded with the session keys. Every
 * ciphered byte takes one value, so both ends must seed it alike and take values in the same order.
 */
public class RenderContext {

	static final int SIZE = 256;
	static final int GOLDEN = 0x9e3779b9;
	/**
	 * A counter the scene reset (ClientMode) zeroes with the other per-scene counters.
	 */
	static int renderCount;

	int[] results = new int[SIZE];
	int[] memory = new int[SIZE];
	int accumulator;
	int last;
	int counter;
	int remaining;

	/**
	 * The keys fill the first seed words; the rest of the seed is zero.
	 */
	public RenderContext(int[] keys) {
		for (int i = 0; i < keys.length && i < SIZE; i++) {
			results[i] = keys[i];
		}
		seed();
	}

	public int nextValue(int dummy) {
		if (remaining == 0) {
			generate();
			remaining = SIZE;
		}
		return results[--remaining];
	}

	/**
	 * The value nextValue would return, without taking it.
	 */
	public int peekValue(byte dummy) {
		if (remaining == 0) {
			generate();
			remaining = SIZE;
		}
		return results[remaining - 1];
	}

	void generate() {
		last += ++counter;
		for (int i = 0; i < SIZE; i++) {
			int x = memory[i];
			switch (i & 3) {
			case 0:
				accumulator ^= accumulator << 13;
				break;
			case 1:
				accumulator ^= accumulator >>> 6;
				break;
			case 2:
				accumulator ^= accumulator << 2;
				break;
			default:
				accumulator ^= accumulator >>> 16;
				break;
			}
			accumulator += memory[(i + 128) & 0xff];
			int y = memory[(x >>> 2) & 0xff] + accumulator + last;
			memory[i] = y;
			last = memory[(y >>> 10) & 0xff] + x;
			results[i] = last;
		}
	}

	void seed() {
		int[] m = new int[8];
		for (int i = 0; i < 8; i++) {
			m[i] = GOLDEN;
		}
		for (int i = 0; i < 4; i++) {
			mix(m);
		}
		for (int pass = 0; pass < 2; pass++) {
			int[] source = pass == 0 ? results : memory;
			for (int i = 0; i < SIZE; i += 8) {
				for (int j = 0; j < 8; j++) {
					m[j] += source[i + j];
				}
				mix(m);
				for (int j = 0; j < 8; j++) {
					memory[i + j] = m[j];
				}
			}
		}
		generate();
		remaining = SIZE;
	}

	static void mix(int[] m) {
		m[0] ^= m[1] << 11;
		m[3] += m[0];
		m[1] += m[2];
		m[1] ^= m[2] >>> 2;
		m[4] += m[1];
		m[2] += m[3];
		m[2] ^= m[3] << 8;
		m[5] += m[2];
		m[3] += m[4];
		m[3] ^= m[4] >>> 16;
		m[6] += m[3];
		m[4] += m[5];
		m[4] ^= m[5] << 10;
		m[7] += m[4];
		m[5] += m[6];
		m[5] ^= m[6] >>> 4;
		m[0] += m[5];
		m[6] += m[7];
		m[6] ^= m[7] << 8;
		m[1] += m[6];
		m[7] += m[0];
		m[7] ^= m[0] >>> 9;
		m[2] += m[7];
		m[0] += m[1];
	}
}
