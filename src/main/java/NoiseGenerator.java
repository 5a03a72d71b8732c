import java.util.Random;

/**
 * One-dimensional fractal value noise for lookup tables, in fixed point where 4096 stands for 1.0.
 */
public class NoiseGenerator {

	/**
	 * A table of length samples that wraps without a seam. Octave i runs frequency * step^i cycles
	 * over the table with weight persistence^i. With normalise the result is stretched over
	 * 0..4096; otherwise the weighted sum's -1..1 maps to 0..4096.
	 */
	static int[] generate(int length, int seed, int octaves, int frequency, int step, float persistence, boolean normalise, byte dummy) {
		Random random = new Random(seed);
		float[] sum = new float[length];
		float weight = 1.0F;
		float total = 0.0F;
		int cycles = frequency;
		for (int octave = 0; octave < octaves; octave++) {
			float[] lattice = new float[cycles];
			for (int k = 0; k < cycles; k++) {
				lattice[k] = random.nextFloat() * 2.0F - 1.0F;
			}
			for (int i = 0; i < length; i++) {
				double position = (double) i * cycles / length;
				int k = (int) position;
				float t = (float) (position - k);
				float s = t * t * (3.0F - 2.0F * t);
				float a = lattice[k % cycles];
				float b = lattice[(k + 1) % cycles];
				sum[i] += weight * (a + (b - a) * s);
			}
			total += weight;
			weight *= persistence;
			cycles *= step;
		}
		int[] table = new int[length];
		if (normalise) {
			float min = Float.MAX_VALUE;
			float max = -Float.MAX_VALUE;
			for (int i = 0; i < length; i++) {
				min = Math.min(min, sum[i]);
				max = Math.max(max, sum[i]);
			}
			float range = max > min ? max - min : 1.0F;
			for (int i = 0; i < length; i++) {
				table[i] = (int) ((sum[i] - min) * 4096.0F / range);
			}
		} else {
			for (int i = 0; i < length; i++) {
				table[i] = (int) ((sum[i] / total + 1.0F) * 2048.0F);
			}
		}
		return table;
	}
}
