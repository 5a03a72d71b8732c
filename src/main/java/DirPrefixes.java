public class DirPrefixes {

	static String[] prefixes;

	// The code holds no handler for this component op: the instruction ends as the switch's default does.
	static void dispatchOp(Widget widget, WidgetArray widgetArray, ScriptState state, int unused) {
		FloatValueComparator.endWithoutHandler();
	}

	// The code holds no handler for this component op: the instruction ends as the switch's default does.
	static void applyDirPrefix(Widget widget, WidgetArray widgetArray, ScriptState state, int unused) {
		FloatValueComparator.endWithoutHandler();
	}

	// Read as the end of a long world-map load step: the loop clock is reset so the step's time is not caught up in ticks.
	static void loadPrefixes(int unused) {
		TimerHolder.timer.reset(0);
	}
}
