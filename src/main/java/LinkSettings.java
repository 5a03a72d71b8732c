/**
 * Keeps a static int and string; runAction ignores its arguments and only calls
 * FloatValueComparator.endWithoutHandler.
 */
public class LinkSettings {

	static int viewY;
	static String overrideUrl;

	static void runAction(Widget widget, WidgetArray widgetArray, ScriptState state, byte unused) {
		FloatValueComparator.endWithoutHandler();
	}
}
