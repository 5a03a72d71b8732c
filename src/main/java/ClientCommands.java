/**
 * Its one method ignores its argument and calls FloatValueComparator.endWithoutHandler.
 */
public class ClientCommands {

	static void execute(int unused) {
		FloatValueComparator.endWithoutHandler();
	}
}
