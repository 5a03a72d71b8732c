/**
 * Component ops for which the code holds no handler: each ends the instruction as the script
 * switch's default does.
 */
public class AudioOutputListener {

	static void applyWidgetOp(Widget widget, WidgetArray widgetArray, ScriptState state, int unused) {
		FloatValueComparator.endWithoutHandler();
	}

	static void invokeScript(Widget widget, WidgetArray widgetArray, ScriptState state, int unused) {
		FloatValueComparator.endWithoutHandler();
	}

	static void applyWidgetScript(Widget widget, WidgetArray widgetArray, ScriptState state, int unused) {
		FloatValueComparator.endWithoutHandler();
	}
}
