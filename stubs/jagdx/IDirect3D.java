/*
 * Stand-in for the Direct3D binding: the Direct3D object that makes devices. No device or surface can
 * be made here: creation calls return a null handle and the others report failure, so the client
 * falls back to its software toolkit.
 */
package jagdx;

import java.awt.Canvas;

public class IDirect3D extends IUnknown {

	public static long Direct3DCreate() {
		return 0L;
	}

	public static long CreateDevice(long direct3d, int adapter, int deviceType, Canvas window, int behaviour, D3DPRESENT_PARAMETERS parameters) {
		return 0L;
	}

	public static int CheckDepthStencilMatch(long direct3d, int adapter, int deviceType, int adapterFormat, int renderTargetFormat, int depthStencilFormat) {
		return -2147467259;
	}

	public static int CheckDeviceMultiSampleType(long direct3d, int adapter, int deviceType, int surfaceFormat, boolean windowed, int multiSampleType) {
		return -2147467259;
	}
}
