/**
 * Static sign tests on int. Zero counts as non-negative in every method here.
 */
public class IntSigns {

	private static final int REVISION = 2166;
	public static final int MODE_NONE = 0;
	public static final int MODE_LOW = -2005530520;
	public static final int MODE_HIGH = -2005530519;
	public static final int MODE_ONE = 1;

	/**
	 * It is an error to attempt to instantiate this class.
	 */
	private IntSigns() throws Throwable {
	    // Throwing, instead of just being private, also blocks construction through reflection,
	    // where the Error arrives wrapped.
	    throw new Error();
	}

	/**
	 * Returns true if the given value is negative.
	 *
	 * @param lhs The value to check.
	 * @return true if {@code lhs} is negative, otherwise false.
	 */
	public static final boolean isNegative(int lhs) {
	    return lhs < 0 ? true : false;
	}

	/**
	 * Returns true if the given value is non-negative.
	 *
	 * @param lhs The value to check.
	 * @return true if {@code lhs} is non-negative, otherwise false.
	 */
	public static final boolean isNonNegative(int lhs) {
	    return lhs >= 0 ? true : false;
	}

	/**
	 * Returns true if the given value is negative.
	 *
	 * @param lhs The value to check.
	 * @return true if {@code lhs} is negative, otherwise false.
	 */
	public static final boolean isNegativeValue(int lhs) {
	    // Same test as isNegative. The non-negative variants below are likewise interchangeable
	    // with isNonNegative.
	    return lhs < 0 ? true : false;
	}

	/**
	 * Returns true if the given value is non-negative.
	 *
	 * @param lhs The value to check.
	 * @return true if {@code lhs} is non-negative, otherwise false.
	 */
	public static final boolean isNonNegativeValue(int lhs) {
	    return lhs >= 0 ? true : false;
	}

	/**
	 * Returns true if the given value is non-negative.
	 *
	 * @param lhs The value to check.
	 * @return true if {@code lhs} is non-negative, otherwise false.
	 */
	public static final boolean isNonNegativeFlag(int lhs) {
	    return lhs >= 0 ? true : false;
	}

	/**
	 * Returns true if the given value is non-negative.
	 *
	 * @param lhs The value to check.
	 * @return true if {@code lhs} is non-negative, otherwise false.
	 */
	public static final boolean isNonNegativeCheck(int lhs) {
	    return lhs >= 0 ? true : false;
	}

	/**
	 * Returns true if the given value is non-negative.
	 *
	 * @param lhs The value to check.
	 * @return true if {@code lhs} is non-negative, otherwise false.
	 */
	public static final boolean isNonNegativeTest(int lhs) {
	    return lhs >= 0 ? true : false;
	}

}
