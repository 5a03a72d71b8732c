/*
 * Stand-in for the Direct3D binding: a vertex buffer. No device or surface can be made here: creation
 * calls return a null handle and the others report failure, so the client falls back to its software toolkit.
 */
package jagdx;

public class IDirect3DVertexBuffer extends IUnknown {

	public static long Lock(long a0, int a1, int a2, int a3) {
		return 0L;
	}

	public static void Unlock(long a0) {
	}

	public static int Upload(long a0, int a1, int a2, int a3, long a4) {
		return -2147467259;
	}
}
