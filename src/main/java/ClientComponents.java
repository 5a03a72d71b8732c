public class ClientComponents {
	static ClientComponents clientComponent = new ClientComponents();

	// The code holds no handler for this reset: the instruction ends as the switch's default does.
	void reset(int unused) {
		FloatValueComparator.endWithoutHandler();
	}
}
