public class ActionDispatcher {

	// The code holds no handler for this op: the instruction ends as the switch's default does.
	static void dispatch(byte unused) {
		FloatValueComparator.endWithoutHandler();
	}
}
