/*
 * Stand-in for the Direct3D binding: the reference-counted base of its objects. No device or surface can be made here: creation
 * calls return a null handle and the others report failure, so the client falls back to its software toolkit.
 */
package jagdx;

public class IUnknown {

	public static int Release(long a0) {
		return -2147467259;
	}
}
