/**
 * Where script ops put a pair of ints (BufferPool.applyIntPair, SortOrder.executeSetPair).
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
