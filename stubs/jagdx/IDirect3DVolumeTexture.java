/*
 * Stand-in for the Direct3D binding: a volume texture. No device or surface can be made here: creation
 * calls return a null handle and the others report failure, so the client falls back to its software toolkit.
 */
package jagdx;

public class IDirect3DVolumeTexture extends IUnknown {

	public static void Upload(long a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, int a8, int a9, long a10) {
	}
}
