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

	/**
	 * Loads the interface group when it is not yet decoded and lays out its top-level components
	 * (layer -1) to the given size, then the components inside each of them.
	 */
	static void showInterfaceComponent(int group, int width, int height, boolean notify, short dummy) {
		if (!SceneLocation.loadCacheEntry(group, null, -1170363542)) {
			return;
		}
		Widget[] widgets = Widget.widgetArrays[group].widgets;
		for (int i = 0; i < widgets.length; i++) {
			Widget widget = widgets[i];
			if (widget != null && widget.scaleHeight * 601844989 == -1) {
				ComponentDefinition.recalcComponentBounds(widget, width, height, notify, 0);
				UrlFetchTask.layoutWidgetBounds(widget, width, height, 0);
				if (636438009 * widget.type == 0) {
					LocActions.select(widgets, widget, notify, 0);
				}
			}
		}
	}
}
