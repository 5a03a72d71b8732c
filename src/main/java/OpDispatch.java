public class OpDispatch {

	// The code holds no handler for this component op: the instruction ends as the switch's default does.
	static void dispatchStringOp(Widget widget, WidgetArray widgetArray, ScriptState state, int unused) {
		FloatValueComparator.endWithoutHandler();
	}
}
