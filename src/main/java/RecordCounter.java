public class RecordCounter {

	public static long counter;
}
