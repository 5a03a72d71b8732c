/**
 * A shared instance whose reset ignores its argument and calls
 * FloatValueComparator.endWithoutHandler.
 */
public class ClientComponents {
	static ClientComponents clientComponent = new ClientComponents();

	void reset(int unused) {
		FloatValueComparator.endWithoutHandler();
	}
}
