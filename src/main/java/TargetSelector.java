public class TargetSelector {

	// The two ints (-1 at the per-cycle reset) are taken as the target's position, which nothing reads back.
	static void setActiveTarget(ScriptTarget target, int x, int y, int unused) {
		Orientation2.currentTarget = target;
	}
}
