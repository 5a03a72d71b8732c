/**
 * Converts blocks of 16-bit samples from one rate to another by windowed-sinc interpolation.
 */
public class SincResampler {
	static final int HALF_TAPS = 8;
	int inputRate;
	int outputRate;
	double ratio;
	double cutoff;

	public SincResampler(int inputRate, int outputRate) {
		this.inputRate = inputRate;
		this.outputRate = outputRate;
		ratio = (double) outputRate / inputRate;
		cutoff = ratio < 1.0 ? ratio : 1.0;
	}

	short[] resample(short[] input, byte unused) {
		if (inputRate == outputRate || input.length == 0)
			return input;
		int length = (int) (input.length * ratio);
		short[] output = new short[length];
		for (int i = 0; i < length; i++) {
			double position = i / ratio;
			int center = (int) position;
			double sum = 0.0;
			for (int k = center - HALF_TAPS + 1; k <= center + HALF_TAPS; k++) {
				if (k < 0 || k >= input.length)
					continue;
				double x = position - k;
				double window = 0.5 + 0.5 * Math.cos(Math.PI * x / HALF_TAPS);
				double argument = Math.PI * x * cutoff;
				double sinc = argument == 0.0 ? 1.0 : Math.sin(argument) / argument;
				sum += input[k] * cutoff * sinc * window;
			}
			int value = (int) Math.round(sum);
			output[i] = (short) (value > 32767 ? 32767 : value < -32768 ? -32768 : value);
		}
		return output;
	}
}
