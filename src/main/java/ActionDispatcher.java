/**
 * Its one method ignores its byte argument and only calls FloatValueComparator.endWithoutHandler.
 */
public class ActionDispatcher {

	static void dispatch(byte unused) {
		FloatValueComparator.endWithoutHandler();
	}
}
