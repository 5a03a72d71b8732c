/**
 * Static fields only: a shared heights array and two counters.
 */
public class CounterState {
	public static int[] heights;
	static int counter;
	static int secondaryCounter;
}
