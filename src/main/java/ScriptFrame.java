public class ScriptFrame {
	Widget widget;
	WidgetArray widgetArray;
	static PriorityLevel priorityLevel;
	static PriorityLevel activeLevel;

	// Read as: the frame holds the pair when its widget is the child at index childIndex of component componentId.
	boolean contains(int componentId, int childIndex, byte unused) {
		return this.widget != null && this.widget.definitionId * -1206620715 == componentId && this.widget.definitionKey * 559557539 == childIndex;
	}

	/**
	 * True while the secondary login exchange (ColorUtil.processLoginLoop) is running; it clears
	 * loginStep when it ends.
	 */
	static boolean isBusy(byte dummy) {
		return ColorUtil.loginStep != null;
	}
}
