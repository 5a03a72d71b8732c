/*
 * Stand-in for the Direct3D binding: the present parameters of a swap chain. No device or surface can be made here: creation
 * calls return a null handle and the others report failure, so the client falls back to its software toolkit.
 */
package jagdx;

import java.awt.Canvas;

public class D3DPRESENT_PARAMETERS {
	public boolean Windowed;
	public int BackBufferCount;
	public int BackBufferWidth;
	public int BackBufferHeight;
	public int AutoDepthStencilFormat;
	public int MultiSampleType;
	public int MultiSampleQuality;
	public final Canvas deviceWindow;

	public D3DPRESENT_PARAMETERS(Canvas canvas) {
		this.deviceWindow = canvas;
	}
}
