/*
 * Stand-in for the Direct3D binding: a surface. No device or surface can be made here: creation
 * calls return a null handle and the others report failure, so the client falls back to its software toolkit.
 */
package jagdx;

public class IDirect3DSurface extends IUnknown {

	public static void Download(long a0, int a1, int a2, int a3, int a4, int a5, int a6, long a7) {
	}

	public static int Upload(long a0, int a1, int a2, int a3, int a4, int a5, int a6, long a7) {
		return -2147467259;
	}
}
