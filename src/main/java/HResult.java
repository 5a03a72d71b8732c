/**
 * Result codes of the Direct3D binding: negative values are failures.
 */
public final class HResult {

	static boolean failed(int result) {
		return result < 0;
	}

	static boolean succeeded(int result) {
		return result >= 0;
	}
}
