public class ScriptFrame {
	Widget widget;
	WidgetArray widgetArray;
	static PriorityLevel priorityLevel;
	static PriorityLevel activeLevel;

	/**
	 * True while the secondary login exchange (ColorUtil.processLoginLoop) is running; it clears
	 * loginStep when it ends.
	 */
	static boolean isBusy(byte dummy) {
		return ColorUtil.loginStep != null;
	}
}
