public class ArrayUtil {

	/**
	 * Same contract as System.arraycopy, overlapping ranges included.
	 */
	public static void copyFloats(float[] source, int sourceOffset, float[] target, int targetOffset, int count) {
		System.arraycopy(source, sourceOffset, target, targetOffset, count);
	}

	/**
	 * Same contract as System.arraycopy, overlapping ranges included.
	 */
	public static void copy(Object[] source, int sourceOffset, Object[] target, int targetOffset, int count) {
		System.arraycopy(source, sourceOffset, target, targetOffset, count);
	}

	public static void arraycopy(Object[] source, int sourceOffset, Object[] target, int targetOffset, int count) {
		copy(source, sourceOffset, target, targetOffset, count);
	}
}
