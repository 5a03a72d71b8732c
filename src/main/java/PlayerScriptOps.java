public class PlayerScriptOps {

	// The code holds no handler for this op: the instruction ends as the switch's default does.
	static void applyToPlayer(Player player, int first, int second, int unused) {
		FloatValueComparator.endWithoutHandler();
	}
}
