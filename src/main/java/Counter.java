/**
 * A running count that scripts read one step at a time.
 */
public class Counter {
	static Counter instance = new Counter();

	int value;

	int next(int unused) {
		return value++;
	}
}
