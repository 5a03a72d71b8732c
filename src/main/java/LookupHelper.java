/**
 * lookup ignores both arguments and only calls FloatValueComparator.endWithoutHandler.
 */
public class LookupHelper {

	static void lookup(int value, int unused) {
		FloatValueComparator.endWithoutHandler();
	}
}
