/*
 * Stand-in for the Direct3D binding: a texture. No device or surface can be made here: creation
 * calls return a null handle and the others report failure, so the client falls back to its software toolkit.
 */
package jagdx;

public class IDirect3DTexture extends IUnknown {

	public static long GetSurfaceLevel(long a0, int a1) {
		return 0L;
	}
}
