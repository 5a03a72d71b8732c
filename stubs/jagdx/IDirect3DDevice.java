/*
 * Stand-in for the Direct3D binding: the device. No device or surface can be made here: creation
 * calls return a null handle and the others report failure, so the client falls back to its software toolkit.
 */
package jagdx;

public class IDirect3DDevice extends IUnknown {

	public static int StretchRect(long a0, long a1, int a2, int a3, int a4, int a5, long a6, int a7, int a8, int a9, int a10, int a11) {
		return -2147467259;
	}

	public static int SetDepthStencilSurface(long a0, long a1) {
		return -2147467259;
	}

	public static int SetRenderTarget(long a0, int a1, long a2) {
		return -2147467259;
	}

	/**
	 * Getters like this also return a zero handle, whereas a real Direct3D device always has
	 * render target 0 to give.
	 */
	public static long GetRenderTarget(long a0, int a1) {
		return 0L;
	}

	public static long CreateRenderTarget(long a0, int a1, int a2, int a3, int a4, int a5, boolean a6) {
		return 0L;
	}

	public static long CreateDepthStencilSurface(long a0, int a1, int a2, int a3, int a4, int a5, boolean a6) {
		return 0L;
	}

	public static long GetDepthStencilSurface(long a0) {
		return 0L;
	}

	public static long GetSwapChain(long a0, int a1) {
		return 0L;
	}

	public static long CreateAdditionalSwapChain(long a0, D3DPRESENT_PARAMETERS a1) {
		return 0L;
	}

	public static long CreateIndexBuffer(long a0, int a1, int a2, int a3, int a4) {
		return 0L;
	}

	public static int SetIndices(long a0, long a1) {
		return -2147467259;
	}

	public static long CreateTexture(long a0, int a1, int a2, int a3, int a4, int a5, int a6) {
		return 0L;
	}

	public static long CreateVertexBuffer(long a0, int a1, int a2, int a3, int a4) {
		return 0L;
	}

	public static long CreateCubeTexture(long a0, int a1, int a2, int a3, int a4, int a5) {
		return 0L;
	}

	public static long CreateVolumeTexture(long a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7) {
		return 0L;
	}

	public static long CreateVertexDeclaration(long a0, long a1) {
		return 0L;
	}

	public static long CreateVertexShader(long a0, byte[] a1) {
		return 0L;
	}

	public static long CreatePixelShader(long a0, byte[] a1) {
		return 0L;
	}

	public static int SetVertexShaderConstantF(long a0, int a1, long a2, int a3) {
		return -2147467259;
	}

	public static int SetPixelShaderConstantF(long a0, int a1, long a2, int a3) {
		return -2147467259;
	}

	public static int SetTexture(long a0, int a1, long a2) {
		return -2147467259;
	}

	public static int SetTextureStageState(long a0, int a1, int a2, int a3) {
		return -2147467259;
	}

	public static int SetTransform(long a0, int a1, long a2) {
		return -2147467259;
	}

	public static int DrawIndexedPrimitive(long a0, int a1, int a2, int a3, int a4, int a5, int a6) {
		return -2147467259;
	}
}
