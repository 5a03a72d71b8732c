public class LinkSettings {

	static int viewY;
	static String overrideUrl;

	// The code holds no handler for this component op: the instruction ends as the switch's default does.
	static void runAction(Widget widget, WidgetArray widgetArray, ScriptState state, byte unused) {
		FloatValueComparator.endWithoutHandler();
	}
}
