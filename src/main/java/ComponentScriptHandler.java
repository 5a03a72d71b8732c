public class ComponentScriptHandler {

	// The code holds no handler for this component op: the instruction ends as the switch's default does.
	static void handle(Widget widget, WidgetArray widgetArray, ScriptState state, byte unused) {
		FloatValueComparator.endWithoutHandler();
	}
}
