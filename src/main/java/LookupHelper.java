public class LookupHelper {

	// The code holds no handler for this op: the instruction ends as the switch's default does.
	static void lookup(int value, int unused) {
		FloatValueComparator.endWithoutHandler();
	}
}
