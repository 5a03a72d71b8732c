public class CounterState {
	public static int[] heights;
}
