/*
 * Stand-in for the Direct3D binding: a swap chain. No device or surface can be made here: creation
 * calls return a null handle and the others report failure, so the client falls back to its software toolkit.
 */
package jagdx;

public class IDirect3DSwapChain extends IUnknown {

	public static long GetBackBuffer(long a0, int a1, int a2) {
		return 0L;
	}

	public static int Present(long a0, int a1) {
		return -2147467259;
	}
}
