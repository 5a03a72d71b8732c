/**
 * Where script ops put a pair of ints. The code holds no receiver that does anything with such a
 * pair, so setting one ends the instruction as the script switch's default does.
 */
public class PairTargets {
	static PairTargets current = new PairTargets();

	void setPair(int first, int second, byte unused) {
		FloatValueComparator.endWithoutHandler();
	}

	void setPair(int x, int y, int unused) {
		FloatValueComparator.endWithoutHandler();
	}
}
