/**
 * The state the caches were last put in, with the value given alongside.
 */
public class CacheHandle {

	int state;
	int value;

	// Taken as recording the state the caller reports (2 after all caches were cleared and collected).
	void update(int state, int value) {
		this.state = state;
		this.value = value;
	}
}
