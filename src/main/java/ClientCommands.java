public class ClientCommands {

	// The code holds no handler for this op: the instruction ends as the switch's default does.
	static void execute(int unused) {
		FloatValueComparator.endWithoutHandler();
	}
}
