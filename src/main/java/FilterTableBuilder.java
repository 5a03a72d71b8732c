import java.util.Random;

/**
 * Fills rows of a gradient-noise table in fixed point (4096 = 1.0). width and height are the
 * noise cells across the whole table, radius the number of octaves, scale the amplitude kept from
 * one octave to the next (4096ths). With enabled set the noise wraps at the table edges, so the
 * table tiles. The table size comes from ChatManager.allocate.
 */
public class FilterTableBuilder {

	static int columns = 1;
	static int rows = 1;

	boolean enabled;
	int width;
	int height;
	int radius;
	int scale;
	int[] permutation;
	double[] gradientX;
	double[] gradientY;

	void init(int unused) {
		Random random = new Random(0L);
		permutation = new int[512];
		for (int i = 0; i < 256; i++) {
			permutation[i] = i;
		}
		for (int i = 255; i > 0; i--) {
			int j = random.nextInt(i + 1);
			int t = permutation[i];
			permutation[i] = permutation[j];
			permutation[j] = t;
		}
		for (int i = 0; i < 256; i++) {
			permutation[i + 256] = permutation[i];
		}
		gradientX = new double[256];
		gradientY = new double[256];
		for (int i = 0; i < 256; i++) {
			double angle = i * Math.PI * 2.0 / 256.0;
			gradientX[i] = Math.cos(angle);
			gradientY[i] = Math.sin(angle);
		}
	}

	double dot(int cellX, int cellY, int periodX, int periodY, double x, double y) {
		if (enabled) {
			cellX = (cellX % periodX + periodX) % periodX;
			cellY = (cellY % periodY + periodY) % periodY;
		}
		int g = permutation[permutation[cellX & 0xff] + (cellY & 0xff)];
		return gradientX[g] * x + gradientY[g] * y;
	}

	static double fade(double t) {
		return t * t * t * (t * (t * 6.0 - 15.0) + 10.0);
	}

	double noise(double x, double y, int periodX, int periodY) {
		int cellX = (int) Math.floor(x);
		int cellY = (int) Math.floor(y);
		double fx = x - cellX;
		double fy = y - cellY;
		double u = fade(fx);
		double v = fade(fy);
		double a = dot(cellX, cellY, periodX, periodY, fx, fy);
		double b = dot(cellX + 1, cellY, periodX, periodY, fx - 1.0, fy);
		double c = dot(cellX, cellY + 1, periodX, periodY, fx, fy - 1.0);
		double d = dot(cellX + 1, cellY + 1, periodX, periodY, fx - 1.0, fy - 1.0);
		double top = a + u * (b - a);
		double bottom = c + u * (d - c);
		return top + v * (bottom - top);
	}

	void fillRow(int row, int[] out, int unused) {
		int cellsX = Math.max(1, width * 1507027435);
		int cellsY = Math.max(1, height * 549912011);
		int octaves = Math.max(1, radius * -912033911);
		double persistence = (scale * -2085810879) / 4096.0;
		for (int column = 0; column < out.length; column++) {
			double x = (double) column * cellsX / columns;
			double y = (double) row * cellsY / rows;
			double total = 0.0;
			double amplitude = 1.0;
			double range = 0.0;
			int frequency = 1;
			for (int octave = 0; octave < octaves; octave++) {
				total += noise(x * frequency, y * frequency, cellsX * frequency, cellsY * frequency) * amplitude;
				range += amplitude;
				amplitude *= persistence;
				frequency <<= 1;
			}
			int value = (int) ((total / range + 1.0) * 2048.0);
			out[column] = value < 0 ? 0 : value > 4096 ? 4096 : value;
		}
	}
}
