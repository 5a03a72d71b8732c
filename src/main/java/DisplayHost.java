import java.awt.DisplayMode;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;

/**
 * The screen device used for fullscreen: lists its display modes, switches a frame to fullscreen
 * in a chosen mode, and puts the original mode back.
 */
public class DisplayHost {
	GraphicsDevice device;
	DisplayMode originalMode;

	public DisplayHost() throws Exception {
		GraphicsEnvironment environment = GraphicsEnvironment.getLocalGraphicsEnvironment();
		this.device = environment.getDefaultScreenDevice();
		if (!this.device.isFullScreenSupported()) {
			GraphicsDevice[] devices = environment.getScreenDevices();
			for (int i = 0; i < devices.length; i++) {
				if (devices[i] != null && devices[i].isFullScreenSupported()) {
					this.device = devices[i];
					return;
				}
			}
			throw new Exception();
		}
	}

	/**
	 * Four ints per mode: width, height, refresh rate and bit depth.
	 */
	public int[] getDisplayModesAsArray(int unused) {
		DisplayMode[] modes = this.device.getDisplayModes();
		int[] data = new int[modes.length << 2];
		for (int i = 0; i < modes.length; i++) {
			data[i << 2] = modes[i].getWidth();
			data[(i << 2) + 1] = modes[i].getHeight();
			data[(i << 2) + 2] = modes[i].getRefreshRate();
			data[(i << 2) + 3] = modes[i].getBitDepth();
		}
		return data;
	}

	/**
	 * Makes the frame the fullscreen window and switches to the mode with the given width, height
	 * and refresh rate, and bit depth unless it is 0. With no such mode the current one stays.
	 */
	public void applyFullScreenModeWithIndex(Frame frame, int width, int height, int refreshRate, int bitDepth, int unused) {
		this.originalMode = this.device.getDisplayMode();
		frame.setUndecorated(true);
		frame.enableInputMethods(false);
		this.device.setFullScreenWindow(frame);
		if (bitDepth == 0) {
			bitDepth = this.originalMode.getBitDepth();
		}
		DisplayMode[] modes = this.device.getDisplayModes();
		for (int i = 0; i < modes.length; i++) {
			if (modes[i].getWidth() == width && modes[i].getHeight() == height && modes[i].getRefreshRate() == refreshRate
					&& modes[i].getBitDepth() == bitDepth) {
				this.device.setDisplayMode(modes[i]);
				return;
			}
		}
	}

	public void restoreDisplayMode(int unused) {
		if (this.originalMode != null) {
			this.device.setDisplayMode(this.originalMode);
			this.originalMode = null;
		}
		this.device.setFullScreenWindow(null);
	}
}
