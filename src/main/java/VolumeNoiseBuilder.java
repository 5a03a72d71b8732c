import java.util.Random;

/**
 * Builds a volume of fractal value noise, one byte per texel, that wraps on every axis so the
 * volume tiles without a seam. Octave i has the base frequencies times 2^i and the weight
 * persistence^i; the sum is scaled by contrast around the middle grey 128.
 */
public class VolumeNoiseBuilder {

	static byte[] build(int width, int height, int depth, int octaves, Random random, float frequencyX, float frequencyY,
			float frequencyZ, float persistence, float contrast) {
		float[] sum = new float[width * height * depth];
		float weight = 1.0F;
		float total = 0.0F;
		for (int octave = 0; octave < octaves; octave++) {
			int periodX = period(frequencyX, octave, width);
			int periodY = period(frequencyY, octave, height);
			int periodZ = period(frequencyZ, octave, depth);
			float[] lattice = new float[periodX * periodY * periodZ];
			for (int i = 0; i < lattice.length; i++)
				lattice[i] = random.nextFloat() * 2.0F - 1.0F;
			int index = 0;
			for (int z = 0; z < depth; z++) {
				float fz = (float) z * periodZ / depth;
				int z0 = (int) fz;
				float tz = smooth(fz - z0);
				int z1 = (z0 + 1) % periodZ;
				for (int y = 0; y < height; y++) {
					float fy = (float) y * periodY / height;
					int y0 = (int) fy;
					float ty = smooth(fy - y0);
					int y1 = (y0 + 1) % periodY;
					for (int x = 0; x < width; x++) {
						float fx = (float) x * periodX / width;
						int x0 = (int) fx;
						float tx = smooth(fx - x0);
						int x1 = (x0 + 1) % periodX;
						float c00 = lerp(lattice[(z0 * periodY + y0) * periodX + x0], lattice[(z0 * periodY + y0) * periodX + x1], tx);
						float c10 = lerp(lattice[(z0 * periodY + y1) * periodX + x0], lattice[(z0 * periodY + y1) * periodX + x1], tx);
						float c01 = lerp(lattice[(z1 * periodY + y0) * periodX + x0], lattice[(z1 * periodY + y0) * periodX + x1], tx);
						float c11 = lerp(lattice[(z1 * periodY + y1) * periodX + x0], lattice[(z1 * periodY + y1) * periodX + x1], tx);
						sum[index++] += weight * lerp(lerp(c00, c10, ty), lerp(c01, c11, ty), tz);
					}
				}
			}
			total += weight;
			weight *= persistence;
		}
		byte[] volume = new byte[sum.length];
		for (int i = 0; i < sum.length; i++) {
			int value = 128 + (int) (sum[i] / total * contrast * 127.0F);
			volume[i] = (byte) (value < 0 ? 0 : value > 255 ? 255 : value);
		}
		return volume;
	}

	static byte[] generateNoise(int width, int height, int depth, int octaves, Random random, float frequencyX,
			float frequencyY, float frequencyZ, float persistence, float contrast) {
		return build(width, height, depth, octaves, random, frequencyX, frequencyY, frequencyZ, persistence, contrast);
	}

	/**
	 * Lattice cells along one axis for an octave: a whole number so the axis wraps, at least one
	 * and no more than the texels on that axis.
	 */
	static int period(float frequency, int octave, int size) {
		int cells = Math.round(frequency * (1 << octave));
		if (cells < 1)
			cells = 1;
		return cells > size ? size : cells;
	}

	static float smooth(float t) {
		return t * t * (3.0F - 2.0F * t);
	}

	static float lerp(float a, float b, float t) {
		return a + (b - a) * t;
	}
}
