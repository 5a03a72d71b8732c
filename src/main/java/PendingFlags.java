public class PendingFlags {

	static int defaultFlags;
	static Object stateHolder;
}
