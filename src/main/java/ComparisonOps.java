public class ComparisonOps {

	// the flags are read as "less than" and "or equal"; the answer is pushed as 1 or 0
	static int compare(int first, int second, boolean less, boolean orEqual, int unused) {
		if (orEqual && first == second) {
			return 1;
		}
		if (less) {
			return first < second ? 1 : 0;
		}
		return first > second ? 1 : 0;
	}
}
