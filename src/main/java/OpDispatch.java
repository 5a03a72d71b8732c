/**
 * dispatchStringOp ignores its arguments and only calls FloatValueComparator.endWithoutHandler.
 */
public class OpDispatch {

	static void dispatchStringOp(Widget widget, WidgetArray widgetArray, ScriptState state, int unused) {
		FloatValueComparator.endWithoutHandler();
	}
}
